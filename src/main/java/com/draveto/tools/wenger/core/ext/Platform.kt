package com.draveto.tools.wenger.core.ext

import android.os.Build
import android.support.v4.app.Fragment
import android.view.WindowManager

fun isOnVersionOrNewer(version: Int): Boolean = Build.VERSION.SDK_INT >= version

/**
 * Asks for the soft keyboard to show for the fragment's window.
 */
fun Fragment.showKeyboard() {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}
