/*
 * Wraps a lambda as a TextView.OnEditorActionListener, sending the text view, action id and
 * possibly null key event to the lambda and returning its Boolean.
 */
package org.jetbrains.anko

import android.view.KeyEvent
import android.widget.TextView

internal class Sdk23ListenersKtSamOnEditorActionListener(private val function: (v: TextView?, actionId: Int, event: KeyEvent?) -> Boolean) : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean = function.invoke(v, actionId, event)
}
