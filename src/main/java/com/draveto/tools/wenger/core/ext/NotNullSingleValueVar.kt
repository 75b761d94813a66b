/*
 * Delegate for a property that must be set exactly once before any read: reading it first throws
 * IllegalStateException naming the property, and so does setting it again once it holds a value.
 */
package com.draveto.tools.wenger.core.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
            ?: throw IllegalStateException("${property.name} not initialized")

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == null) this.value = value
        else throw IllegalStateException("${property.name} already initialized")
    }
}
