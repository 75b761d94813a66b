/*
 * Adapts a lambda to View.OnKeyListener, forwarding view, key code and key event and returning the
 * lambda's Boolean.
 */
package org.jetbrains.anko

import android.view.KeyEvent
import android.view.View

internal class Sdk23ListenersKtSamOnKeyListener(private val function: (v: View?, keyCode: Int, event: KeyEvent?) -> Boolean) : View.OnKeyListener {
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = function.invoke(v, keyCode, event)
}
