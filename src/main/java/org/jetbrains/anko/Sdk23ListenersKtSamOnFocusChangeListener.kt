/*
 * Adapts a lambda to View.OnFocusChangeListener, passing the view and whether it now has focus.
 */
package org.jetbrains.anko

import android.view.View

internal class Sdk23ListenersKtSamOnFocusChangeListener(private val function: (v: View?, hasFocus: Boolean) -> Unit) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View?, hasFocus: Boolean): Unit = function.invoke(v, hasFocus)
}
