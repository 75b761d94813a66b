/*
 * Read-only delegate that loads an integer array resource on the first read and returns the same
 * cached array, so edits to it persist.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IntArrayResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, IntArray> {
    private var value: IntArray? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): IntArray {
        if (value == null) value = resources().getIntArray(id)
        return value!!
    }
}
