package com.draveto.tools.wenger.core.ext

import android.content.Context

/**
 * Holds the application context for the helpers that have none of their own, such as Prefs.
 */
class Wenger private constructor(val context: Context) {

    companion object {
        private var instance: Wenger? = null

        @JvmStatic
        fun init(context: Context) {
            instance = Wenger(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): Wenger = instance ?: throw IllegalStateException("Wenger.init has not been called")
    }
}
