/*
 * Wraps a lambda as a GestureOverlayView.OnGesturePerformedListener, handing it the overlay and
 * the performed gesture on each onGesturePerformed call.
 */
package org.jetbrains.anko

import android.gesture.Gesture
import android.gesture.GestureOverlayView

internal class Sdk23ListenersKtSamOnGesturePerformedListener(private val function: (overlay: GestureOverlayView?, gesture: Gesture?) -> Unit) : GestureOverlayView.OnGesturePerformedListener {
  override fun onGesturePerformed(overlay: GestureOverlayView?, gesture: Gesture?): Unit = function.invoke(overlay, gesture)
}
