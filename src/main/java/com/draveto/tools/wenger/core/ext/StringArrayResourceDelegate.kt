/*
 * Lazily loads a string array resource on the first property read and caches it, so later reads
 * return the same array without calling the resources supplier again.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringArrayResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, Array<String>> {

    private var value: Array<String>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Array<String> {

        if (value == null) {
            value = resources().getStringArray(id)
        }

        return value!!
    }
}
