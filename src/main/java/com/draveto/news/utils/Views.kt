package com.draveto.news.utils

import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.facebook.drawee.view.SimpleDraweeView

/**
 * News rows: a vertical list with a small gap under each row.
 */
fun setupNewsLayout(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.marginHorizontalDecoration()
}

fun setupHotSearchLayout(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
}

/**
 * A blank url clears the image.
 */
fun SimpleDraweeView.imageUri(url: String?) {
    setImageURI(if (url.isNullOrBlank()) null else Uri.parse(url))
}
