/*
 * Kotlin extension functions on RecyclerView that set padding, add ItemMarginDecoration spacing
 * and attach item click callbacks through ItemClickSupport; the shorter overloads forward to the
 * four-sided versions.
 */
package com.draveto.yixi.util.core.recycler

import android.support.v7.widget.RecyclerView
import android.view.View
import com.draveto.tools.wenger.core.recycler.ItemClickSupport

fun RecyclerView.paddingTop(padding: Int) = padding(0, padding)

fun RecyclerView.padding(padding: Int) = padding(padding, padding, padding, padding)

fun RecyclerView.padding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // Turning off clipToPadding lets items scroll into the padded area instead of being cut off at
    // its edge.
    clipToPadding = false
    setPadding(left, top, right, bottom)
}

/**
 * 水平方向间距设置
 */
fun RecyclerView.marginHorizontalDecoration(margin: Int = 2) = marginDecoration(0, 0, 0, margin)

fun RecyclerView.marginDecoration(margin: Int) = marginDecoration(margin, margin, margin, margin)

fun RecyclerView.marginDecoration(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    addItemDecoration(ItemMarginDecoration(left, top, right, bottom))
}

/**
 * item click listener
 */
fun RecyclerView.onItemClick(l: (recyclerView: RecyclerView?, position: Int, v: View?) -> Unit) {
    // Adapts the Kotlin lambda to ItemClickSupport's listener, passing each argument through
    // unchanged.
    ItemClickSupport.addTo(this).setOnItemClickListener { recyclerView, position, v -> l.invoke(recyclerView, position, v) }
}
