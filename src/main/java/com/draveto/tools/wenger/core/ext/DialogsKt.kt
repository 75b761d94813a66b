/*
 * Shows a short Snackbar on the given layout, with a custom message text color.
 */
package com.draveto.tools.wenger.core.ext

import android.support.annotation.ColorInt
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import org.jetbrains.anko.textColor

fun Fragment.snackbar(layout: View, text: CharSequence, @ColorInt textColor: Int) {
    val snack = Snackbar.make(layout, text, Snackbar.LENGTH_SHORT)
    val snackbarLayout = snack.view
    val snackbarTextId = android.support.design.R.id.snackbar_text
    // Finds the message view by the design library's snackbar_text id; the cast throws if that
    // view is missing or is not a TextView.
    val textView = snackbarLayout.findViewById<View>(snackbarTextId) as TextView
    textView.textColor = textColor
    snack.show()
}
