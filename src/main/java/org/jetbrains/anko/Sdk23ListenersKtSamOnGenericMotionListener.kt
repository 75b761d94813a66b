/*
 * Wraps a lambda as a View.OnGenericMotionListener, forwarding the view and motion event and
 * returning the lambda's Boolean.
 */
package org.jetbrains.anko

import android.view.MotionEvent
import android.view.View

internal class Sdk23ListenersKtSamOnGenericMotionListener(private val function: (v: View?, event: MotionEvent?) -> Boolean) : View.OnGenericMotionListener {
  override fun onGenericMotion(v: View?, event: MotionEvent?): Boolean = function.invoke(v, event)
}
