/*
 * Lazily loads a string resource on the first read and caches it, so the resources supplier is
 * called only once per delegate.
 */
package com.draveto.tools.wenger.core.ext

import android.content.res.Resources

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringResourceDelegate(private val resources: () -> Resources, private val id: Int)
    : ReadOnlyProperty<Any?, String> {

    private var value: String? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): String {

        if (value == null) {
            value = resources().getString(id)
        }

        return value!!
    }
}
