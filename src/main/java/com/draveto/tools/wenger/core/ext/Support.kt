/*
 * Helpers for finding views through the window's decor view, finishing an activity or a fragment's
 * host with the support-library transition finish, and relaunching an activity without animations.
 */
package com.draveto.tools.wenger.core.ext

import android.app.Activity
import android.content.Intent
import android.support.annotation.IdRes
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

inline private fun <reified T : View?> Fragment.rootFind(@IdRes id: Int): T {
    // If the fragment has no activity, the chain yields null, and casting null to a non-null T
    // throws.
    return activity?.window?.decorView?.findViewById<View>(id) as T
}

inline private fun <reified T : View?> Fragment.rootFindNullable(@IdRes id: Int): T? {
    return activity?.window?.decorView?.findViewById(id) as T?
}

inline private fun <reified T : View?> AppCompatActivity.rootFind(@IdRes id: Int): T {
    return window.decorView.findViewById<View>(id) as T
}

inline private fun <reified T : View?> AppCompatActivity.rootFindNullable(@IdRes id: Int): T? {
    return window.decorView.findViewById(id) as T?
}

fun Fragment.supportFinishAfterTransition() = ActivityCompat.finishAfterTransition(activity)

fun Activity.finishAfterTransition() = ActivityCompat.finishAfterTransition(this)

/**
 * Throws ClassCastException when the view's context is not an Activity itself, such as a wrapped
 * context.
 */
fun View.getActivity(): Activity {
    return context as Activity
}

fun Fragment.finish() = activity?.finish()

fun Fragment.finishAfterTransition() {
    if (activity != null) {
        ActivityCompat.finishAfterTransition(activity)
    }
}

// Relaunches the activity with its original intent, without transition animations
fun Activity.restart() {
    val intent = this.intent
    // The pending animation is suppressed both around finish and before startActivity, and the
    // reused intent carries the no-animation flag, so neither the closing nor the new instance
    // animates.
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    finish()

    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
    startActivity(intent)
}
