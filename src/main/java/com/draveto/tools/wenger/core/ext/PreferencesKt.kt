/*
 * Adds block-style editing, committed with apply, and nullable string reads to Prefs.
 */
package com.draveto.tools.wenger.core.ext

import android.content.SharedPreferences

inline fun Prefs.edit(func: SharedPreferences.Editor.() -> Unit) {
    // Resolves to Prefs's own no-argument edit(), not to this extension.
    val editor = edit()
    editor.func()
    editor.apply()
}

fun Prefs.getString(key: String, defValue: String? = null): String? {
    return this.prefs.getString(key, defValue)
}
