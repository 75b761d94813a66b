/*
 * Wraps a lambda as an ExpandableListView.OnGroupClickListener, forwarding parent, view, group
 * position and id in order and returning the lambda's Boolean.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.ExpandableListView

internal class Sdk23ListenersKtSamOnGroupClickListener(private val function: (parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long) -> Boolean) : ExpandableListView.OnGroupClickListener {
  override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean = function.invoke(parent, v, groupPosition, id)
}
