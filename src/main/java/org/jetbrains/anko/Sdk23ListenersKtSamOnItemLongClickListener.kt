/*
 * Wraps a lambda as an AdapterView.OnItemLongClickListener, passing it the same four arguments as
 * an item click and returning its Boolean.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.AdapterView

internal class Sdk23ListenersKtSamOnItemLongClickListener(private val function: (parent: AdapterView<*>?, v: View?, position: Int, id: Long) -> Boolean) : AdapterView.OnItemLongClickListener {
  override fun onItemLongClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long): Boolean = function.invoke(parent, v, position, id)
}
