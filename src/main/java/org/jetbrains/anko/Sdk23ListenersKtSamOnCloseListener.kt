/*
 * Wraps a no-argument lambda as a SearchView.OnCloseListener and returns its Boolean from onClose.
 */
package org.jetbrains.anko

import android.widget.SearchView

internal class Sdk23ListenersKtSamOnCloseListener(private val function: () -> Boolean) : SearchView.OnCloseListener {
  override fun onClose(): Boolean = function.invoke()
}
