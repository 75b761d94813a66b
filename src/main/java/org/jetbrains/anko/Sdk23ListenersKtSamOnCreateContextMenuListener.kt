/*
 * Wraps a three-argument lambda as a View.OnCreateContextMenuListener, forwarding the menu, the
 * view and its menu info, each possibly null, in that order.
 */
package org.jetbrains.anko

import android.view.ContextMenu
import android.view.View

internal class Sdk23ListenersKtSamOnCreateContextMenuListener(private val function: (menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) -> Unit) : View.OnCreateContextMenuListener {
  override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?): Unit = function.invoke(menu, v, menuInfo)
}
