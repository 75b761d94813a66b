/*
 * Sets window content transitions and builds scene-transition option bundles for shared elements.
 * The window setters must run before the activity's content is set, because requestFeature fails
 * once content exists. The bundles from transitionScene are meant to be passed when starting the
 * next activity, and the shared views need matching names set through sharedElementName.
 */
package com.draveto.tools.wenger.core.ext

import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.transition.Explode
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window

fun AppCompatActivity.transitionExplode(enter: Boolean = true, exit: Boolean = false) {
    // When this version check fails, nothing is requested, so the activity keeps its default
    // animation.
    if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        if (enter) window.enterTransition = Explode()
        if (exit) window.exitTransition = Explode()
    }
}

fun AppCompatActivity.transitionSlide(slideEdge: Int = Gravity.RIGHT, enter: Boolean = true, exit: Boolean = false) {
    if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
        if (enter) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Slide(slideEdge)
        }
        if (exit) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.exitTransition = Slide(slideEdge)
        }
    }
}

fun Fragment.transitionScene(sharedElement: View, sharedElementName: String): Bundle {
    return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName).toBundle()
}

fun Fragment.transitionScene(vararg params: Pair<View, String>): Bundle {
    // ActivityOptionsCompat takes support-library Pair objects, so each Kotlin Pair is converted
    // and spread as varargs.
    return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *(params.map { android.support.v4.util.Pair(it.first, it.second) }).toTypedArray()).toBundle()
}

fun View.sharedElementName(sharedElementName: String) {
    ViewCompat.setTransitionName(this, sharedElementName)
}
