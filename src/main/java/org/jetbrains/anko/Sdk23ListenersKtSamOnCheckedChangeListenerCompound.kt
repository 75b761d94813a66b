/*
 * Turns a lambda into a CompoundButton.OnCheckedChangeListener, so every onCheckedChanged call
 * passes the button and its new checked state straight to the lambda.
 */
package org.jetbrains.anko

import android.widget.CompoundButton

internal class Sdk23ListenersKtSamOnCheckedChangeListenerCompound(private val function: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean): Unit = function.invoke(buttonView, isChecked)
}
