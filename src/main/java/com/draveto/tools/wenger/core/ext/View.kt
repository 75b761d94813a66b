/*
 * Adjusts a view's top margin, top padding and elevation.
 */
package com.draveto.tools.wenger.core.ext

import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup

fun View.marginTop(margin: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
    }
}

fun View.paddingTop(padding: Int) {
    // Left, right and bottom padding are reset to zero, not kept.
    setPadding(0, padding, 0, 0)
}

fun View.elevation(elevation: Float) {
    ViewCompat.setElevation(this, elevation)
}
