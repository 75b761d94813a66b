/*
 * Adapts a lambda to View.OnClickListener, handing it the clicked view.
 */
package org.jetbrains.anko

import android.view.View

internal class Sdk23ListenersKtSamOnClickListener(private val function: (v: View?) -> Unit) : View.OnClickListener {
  override fun onClick(v: View?): Unit = function.invoke(v)
}
