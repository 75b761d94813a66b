// Stand-in for the Anko calls this app makes (Anko is not served by any registry here):
// alert dialogs, find, textColor, defaultSharedPreferences and configuration.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

class AlertBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun message(message: CharSequence) {
        builder.setMessage(message)
    }

    // Without a callback the button just dismisses the dialog.
    fun negativeButton(text: CharSequence, callback: (DialogInterface) -> Unit = {}) {
        builder.setNegativeButton(text) { dialog, _ -> callback(dialog) }
    }

    fun positiveButton(text: CharSequence, callback: (DialogInterface) -> Unit = {}) {
        builder.setPositiveButton(text) { dialog, _ -> callback(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: CharSequence, init: AlertBuilder.() -> Unit): AlertBuilder =
        AlertBuilder(this).apply {
            message(message)
            init()
        }

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

/**
 * Reading this gives the current text colour in this stub, unlike Anko, whose textColor getter is
 * unsupported and throws.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

val Context.configuration: Configuration
    get() = resources.configuration
