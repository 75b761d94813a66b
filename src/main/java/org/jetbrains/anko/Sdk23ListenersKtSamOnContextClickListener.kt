/*
 * Adapts a lambda to View.OnContextClickListener, so onContextClick returns whatever Boolean the
 * lambda gives for the view.
 */
package org.jetbrains.anko

import android.view.View

internal class Sdk23ListenersKtSamOnContextClickListener(private val function: (v: View?) -> Boolean) : View.OnContextClickListener {
  override fun onContextClick(v: View?): Boolean = function.invoke(v)
}
