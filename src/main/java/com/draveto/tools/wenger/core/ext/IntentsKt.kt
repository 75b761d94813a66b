/*
 * Helpers that start activities, share text, open links, compose a feedback email and open a store
 * page. Fragment variants cast their host to AppCompatActivity and forward to the activity
 * variant, so the fragment must be attached to one. The view, email and rate helpers catch every
 * Throwable, so when no app handles the intent nothing happens.
 */
package com.draveto.tools.wenger.core.ext

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.app.ShareCompat
import android.support.v7.app.AppCompatActivity

/**
 * The reified type supplies the target class; it and the key-value pairs go to
 * Internals.internalStartActivity.
 */
inline fun <reified T : AppCompatActivity> AppCompatActivity.startActivity(vararg params: Pair<String, Any?>) {
    Internals.internalStartActivity(this, T::class.java, params)
}

inline fun <reified T : AppCompatActivity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    Internals.internalStartActivity(activity as AppCompatActivity, T::class.java, params)
}

/**
 * Builds a text/plain share intent from this activity and shows it through a chooser.
 */
fun AppCompatActivity.actionShareText(content: String, title: CharSequence? = null) {
    ShareCompat.IntentBuilder
        .from(this)
        .setType("text/plain")
        .setText(content)
        .setChooserTitle(title)
        .startChooser()
}

fun Fragment.actionShareText(content: String, title: CharSequence? = null) {
    (activity as AppCompatActivity).actionShareText(content, title)
}

fun Fragment.actionStartBrower(uriString: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))
    } catch (ex: Throwable) {

    }
}

fun AppCompatActivity.actionStartEmail(title: CharSequence? = null) {
    try {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto: feedback@mail.example")
        startActivity(
            Intent.createChooser(emailIntent, title)
        )
    } catch (ex: Throwable) {

    }
}

fun Fragment.actionStartEmail(title: CharSequence? = null) {
    (activity as AppCompatActivity).actionStartEmail(title)
}

/**
 * Opens the store page for packageName through a market: URI.
 */
fun AppCompatActivity.actionRateApp(packageName: String) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${packageName}")
            )
        )
    } catch (ex: Throwable) {

    }

}
