/*
 * Adapts a no-argument lambda to SlidingDrawer.OnDrawerOpenListener, running it on each
 * onDrawerOpened.
 */
package org.jetbrains.anko

import android.widget.SlidingDrawer

internal class Sdk23ListenersKtSamOnDrawerOpenListener(private val function: () -> Unit) : SlidingDrawer.OnDrawerOpenListener {
  override fun onDrawerOpened(): Unit = function.invoke()
}
