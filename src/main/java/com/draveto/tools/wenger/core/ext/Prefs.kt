/*
 * Holds the app's default SharedPreferences, resolved lazily on first use from
 * Wenger.getInstance().context, and hands out editors on it.
 */
package com.draveto.tools.wenger.core.ext

import android.content.SharedPreferences

import org.jetbrains.anko.defaultSharedPreferences

object Prefs {

    val prefs: SharedPreferences by lazy {
        Wenger.getInstance().context.defaultSharedPreferences
    }

    fun edit(): SharedPreferences.Editor {
        return prefs.edit()
    }
}
