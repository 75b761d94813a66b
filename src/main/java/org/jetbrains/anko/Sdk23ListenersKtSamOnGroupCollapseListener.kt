/*
 * Adapts a lambda to ExpandableListView.OnGroupCollapseListener, giving it only the collapsed
 * group's position.
 */
package org.jetbrains.anko

import android.widget.ExpandableListView

internal class Sdk23ListenersKtSamOnGroupCollapseListener(private val function: (groupPosition: Int) -> Unit) : ExpandableListView.OnGroupCollapseListener {
  override fun onGroupCollapse(groupPosition: Int): Unit = function.invoke(groupPosition)
}
