// Stand-in for Anko's support-fragment helper withArguments (Anko is not served by any registry here).
package org.jetbrains.anko.support.v4

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment

fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    val bundle = Bundle()
    for ((key, value) in params) {
        when (value) {
            null -> bundle.putParcelable(key, null)
            is Parcelable -> bundle.putParcelable(key, value)
            is String -> bundle.putString(key, value)
            else -> throw IllegalArgumentException("Argument $key has an unsupported type ${value.javaClass.name}")
        }
    }
    arguments = bundle
    return this
}
