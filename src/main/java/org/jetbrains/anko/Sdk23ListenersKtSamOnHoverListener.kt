/*
 * Wraps a lambda as a View.OnHoverListener, forwarding the view and hover motion event and
 * returning the lambda's Boolean.
 */
package org.jetbrains.anko

import android.view.MotionEvent
import android.view.View

internal class Sdk23ListenersKtSamOnHoverListener(private val function: (v: View?, event: MotionEvent?) -> Boolean) : View.OnHoverListener {
  override fun onHover(v: View?, event: MotionEvent?): Boolean = function.invoke(v, event)
}
