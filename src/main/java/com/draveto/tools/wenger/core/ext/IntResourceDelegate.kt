/*
 * Read-only delegate that loads an integer resource on the first read and caches it; the resources
 * lambda runs only once.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IntResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, Int> {
    private var value: Int? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        if (value == null) value = resources().getInteger(id)
        return value!!
    }
}
