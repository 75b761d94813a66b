/*
 * Wraps a five-argument lambda as an ExpandableListView.OnChildClickListener, forwarding parent,
 * view, group and child positions and id in order and returning the lambda's Boolean to the list.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.ExpandableListView

internal class Sdk23ListenersKtSamOnChildClickListener(private val function: (parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long) -> Boolean) : ExpandableListView.OnChildClickListener {
  override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean = function.invoke(parent, v, groupPosition, childPosition, id)
}
