/*
 * Wraps a lambda as an AdapterView.OnItemClickListener, forwarding the adapter view, item view,
 * position and id in that order.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.AdapterView

internal class Sdk23ListenersKtSamOnItemClickListener(private val function: (parent: AdapterView<*>?, v: View?, position: Int, id: Long) -> Unit) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long): Unit = function.invoke(parent, v, position, id)
}
