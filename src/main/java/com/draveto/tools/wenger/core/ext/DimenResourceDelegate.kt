/*
 * Read-only delegate that loads a dimension as a pixel size on the first read and caches it; later
 * reads skip the resources lambda.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DimenResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, Int> {
    private var value: Int? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        if (value == null) value = resources().getDimensionPixelSize(id)
        return value!!
    }
}
