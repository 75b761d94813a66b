/*
 * Adapts a lambda to View.OnLongClickListener, returning its Boolean for the long-clicked view.
 */
package org.jetbrains.anko

import android.view.View

internal class Sdk23ListenersKtSamOnLongClickListener(private val function: (v: View?) -> Boolean) : View.OnLongClickListener {
  override fun onLongClick(v: View?): Boolean = function.invoke(v)
}
