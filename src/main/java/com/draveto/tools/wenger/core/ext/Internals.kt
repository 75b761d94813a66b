/*
 * Builds an explicit Intent for the given activity class, copies each pair into its extras, and
 * starts it from the given context.
 */
package com.draveto.tools.wenger.core.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

object Internals {

    /**
     * Starts the activity with the pairs as its extras (String or Parcelable values).
     */
    @JvmStatic
    fun <T : Activity> internalStartActivity(ctx: Context, activity: Class<out T>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        // Pairs are applied in order, so a repeated key keeps its last value. An unsupported value
        // type throws before any activity is started.
        for ((key, value) in params) {
            when (value) {
                // The cast selects the String overload of putExtra, which a bare null could not
                // pick. The key is then present with a null value.
                null -> intent.putExtra(key, null as String?)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has an unsupported type ${value.javaClass.name}")
            }
        }
        ctx.startActivity(intent)
    }
}
