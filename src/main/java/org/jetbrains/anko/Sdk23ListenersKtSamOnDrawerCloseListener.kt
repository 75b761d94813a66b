/*
 * Adapts a no-argument lambda to SlidingDrawer.OnDrawerCloseListener, running it on each
 * onDrawerClosed.
 */
package org.jetbrains.anko

import android.widget.SlidingDrawer

internal class Sdk23ListenersKtSamOnDrawerCloseListener(private val function: () -> Unit) : SlidingDrawer.OnDrawerCloseListener {
  override fun onDrawerClosed(): Unit = function.invoke()
}
