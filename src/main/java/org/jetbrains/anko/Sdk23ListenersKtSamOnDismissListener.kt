/*
 * Runs a no-argument lambda as an AutoCompleteTextView.OnDismissListener on each onDismiss.
 */
package org.jetbrains.anko

import android.widget.AutoCompleteTextView

internal class Sdk23ListenersKtSamOnDismissListener(private val function: () -> Unit) : AutoCompleteTextView.OnDismissListener {
  override fun onDismiss(): Unit = function.invoke()
}
