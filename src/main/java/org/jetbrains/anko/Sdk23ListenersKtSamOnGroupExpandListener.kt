/*
 * Adapts a lambda to ExpandableListView.OnGroupExpandListener, giving it only the expanded group's
 * position.
 */
package org.jetbrains.anko

import android.widget.ExpandableListView

internal class Sdk23ListenersKtSamOnGroupExpandListener(private val function: (groupPosition: Int) -> Unit) : ExpandableListView.OnGroupExpandListener {
  override fun onGroupExpand(groupPosition: Int): Unit = function.invoke(groupPosition)
}
