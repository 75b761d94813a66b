/*
 * Wraps a nine-argument lambda as a View.OnLayoutChangeListener.
 */
package org.jetbrains.anko

import android.view.View

internal class Sdk23ListenersKtSamOnLayoutChangeListener(private val function: (v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) -> Unit) : View.OnLayoutChangeListener {
  /**
   * Forwards the new left, top, right and bottom first, then the old four, so a lambda reading
   * them by position must keep this order.
   */
  override fun onLayoutChange(
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ): Unit = function.invoke(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
}
