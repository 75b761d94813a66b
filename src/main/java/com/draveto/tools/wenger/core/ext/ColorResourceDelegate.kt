/*
 * Read-only delegate that loads a color resource on the first read and caches it, so the resources
 * lambda runs once per delegate.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ColorResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, Int> {
    private var value: Int? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        if (value == null) value = resources().getColor(id)
        return value!!
    }
}
