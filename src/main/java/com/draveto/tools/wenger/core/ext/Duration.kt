/*
 * Three shared duration constants, from 500 down to 200.
 */
package com.draveto.tools.wenger.core.ext

object Duration {
    const val DURATION_LONG = 500L
    const val DURATION_MEDIUM = 400L
    const val DURATION_SHORT = 200L
}
