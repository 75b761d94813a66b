/*
 * Short helpers that read strings, drawables and pixel dimensions from resources for a Fragment or
 * a Context, plus a dp-to-pixel conversion.
 */
package com.draveto.tools.wenger.core.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

/**
 * Reads through the fragment's resources, so the fragment must be attached to an activity when
 * this is called.
 */
fun Fragment.textRes(@StringRes id: Int): String = getString(id)

fun textRes(context: Context, @StringRes id: Int): String = context.getString(id)

fun Fragment.drawableRes(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(context, id)

/**
 * getDimensionPixelSize rounds to whole pixels and returns at least 1 for any nonzero size.
 */
fun Context.resToDimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Fragment.resToDimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * dp to pixels, rounded: 360 at density 3 gives 1080.
 */
fun Int.toPx(context: Context): Int = Math.round(this * context.resources.displayMetrics.density)
