/*
 * Shows hot search entries in a list, one row per entry, each showing only the entry's title. Each
 * row is inflated from list_item_hot_search, and its holder finds the title view once.
 */
package com.draveto.news.presenter.ui.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draveto.mosby.ext.BaseAdapter
import com.draveto.news.R
import com.draveto.news.domain.HotSearch

class HotSearchAdapter : BaseAdapter<HotSearch, HotSearchAdapter.HotSearchHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotSearchHolder? {
        // The parent is passed only for layout params, and false leaves attaching the row to the
        // RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_hot_search, parent, false)
        return HotSearchHolder(view)
    }

    override fun onBindViewHolder(holder: HotSearchHolder, position: Int) {
        val search = get(position)
        holder.bind(search)
    }

    class HotSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding a recycled row does not search the view tree
         * again.
         */
        private val tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
        fun bind(hotSearch: HotSearch) {
            tvTitle.text = hotSearch.title
        }
    }

}
