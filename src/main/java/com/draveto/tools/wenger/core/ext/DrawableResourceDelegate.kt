/*
 * Read-only delegate that loads a drawable on the first read and then returns that same cached
 * Drawable, so changes made to it show on every later read.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources
import android.graphics.drawable.Drawable

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DrawableResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, Drawable> {
    private var value: Drawable? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): Drawable {
        if (value == null) value = resources().getDrawable(id)
        return value!!
    }
}
