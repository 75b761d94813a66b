/*
 * addTo creates the helper, which registers an attach-state listener on the RecyclerView. Each row
 * gets one shared click listener as it attaches and loses it as it detaches. A click looks up the
 * row's adapter position and passes it to the lambda set by setOnItemClickListener, which returns
 * the helper so calls can be chained.
 */
package com.draveto.tools.wenger.core.recycler

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Item clicks for a RecyclerView: each attached row gets a click listener that reports the row's
 * adapter position.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    private var onItemClickListener: ((recyclerView: RecyclerView, position: Int, v: View) -> Unit)? = null

    private val clickListener = View.OnClickListener { v ->
        val position = recyclerView.getChildAdapterPosition(v)
        // NO_POSITION means the row currently has no adapter position, for example while it is
        // being removed, so that click is dropped. With no listener set, clicks are dropped as
        // well.
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(recyclerView, position, v)
    }

    init {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener(clickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // A detached row stops reporting clicks, so a view that leaves this list does not
                // keep the shared listener.
                view.setOnClickListener(null)
            }
        })
    }

    fun setOnItemClickListener(listener: (recyclerView: RecyclerView, position: Int, v: View) -> Unit): ItemClickSupport {
        onItemClickListener = listener
        return this
    }

    companion object {
        fun addTo(recyclerView: RecyclerView): ItemClickSupport = ItemClickSupport(recyclerView)
    }
}
