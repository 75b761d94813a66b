/*
 * Gives every item of a RecyclerView the same pixel offsets, fixed when the decoration is built.
 */
package com.draveto.yixi.util.core.recycler

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Puts the given margins, in pixels, around every item.
 */
class ItemMarginDecoration(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position is ignored, so edge items get the full margins too.
        outRect.set(left, top, right, bottom)
    }
}
