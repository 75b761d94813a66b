/*
 * Factory for a NotNullSingleValueVar delegate: a property set once and read only after that.
 */
package com.draveto.tools.wenger.core.ext

import kotlin.properties.ReadWriteProperty

object DelegatesExt {
    fun <T> notNullSingleValue(): ReadWriteProperty<Any?, T> = NotNullSingleValueVar()
}
