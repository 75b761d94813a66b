/*
 * Adapter for search results that picks one of three row layouts from an item's position and image
 * URL. getItemViewType picks the type, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder passes the item to that holder's bind. The holders share the NewsHolder
 * base, and the image row extends the text row so it gets the title and date binding as well.
 */
package com.draveto.news.presenter.ui.search

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.draveto.mosby.ext.BaseAdapter
import com.draveto.news.R
import com.draveto.news.domain.SearchNews
import com.draveto.news.utils.imageUri
import com.draveto.tools.wenger.core.date.toTimeSpanString

class SearchNewsAdapter : BaseAdapter<SearchNews, SearchNewsAdapter.NewsHolder>(){

    companion object {

        /**
         * These view type ids are only compared with each other and never used as indexes.
         */
        val ITEM_TYPE_HEADER: Int = 0x00000001
        val ITEM_TYPE_SINGLE_TEXT: Int = 0x00000002
        val ITEM_TYPE_SINGLE_IMAGE: Int = 0x00000003
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsHolder? {
        val holder:NewsHolder
        // Any type that is neither header nor image, including ITEM_TYPE_SINGLE_TEXT, falls
        // through to the text layout.
        if(viewType == ITEM_TYPE_HEADER){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_header, parent, false)
            holder = HeaderNewsHolder(view)
        }else if(viewType == ITEM_TYPE_SINGLE_IMAGE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_single_image, parent, false)
            holder = NewsSingleImageHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_single_text, parent, false)
            holder = NewsSingleTextHolder(view)
        }
        return holder

    }

    override fun getItemViewType(position: Int): Int {
        val imageurl = get(position).imgUrl
        // Only position 0 can become a header. For items [with image, with image, no image] the
        // types are HEADER, SINGLE_IMAGE, SINGLE_TEXT. A first item with a null or empty URL is a
        // plain text row.
        return if (position==0&&!TextUtils.isEmpty(imageurl)) //只要有图片,无论是几张,都算单张大图
            ITEM_TYPE_HEADER
        else if (!TextUtils.isEmpty(imageurl))
            ITEM_TYPE_SINGLE_IMAGE
        else {
            ITEM_TYPE_SINGLE_TEXT
        }
    }

    override fun onBindViewHolder(holder: NewsHolder, position: Int) {
        val news = get(position)
        holder.bind(news)
    }

    /**
     * Each holder looks up its views once in its constructor and fills them in bind.
     */
    abstract class NewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        abstract fun bind(news: SearchNews)
    }

    class HeaderNewsHolder(itemView: View): NewsHolder(itemView) {

        private val tvTitle: TextView = itemView.findViewById<View>(R.id.tv_title) as TextView
        private val ivCover: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_cover) as SimpleDraweeView

        /**
         * The header row shows only the title and cover image, with no date.
         */
        override fun bind(news: SearchNews) {
            tvTitle.text = news.title
            ivCover.imageUri( news.imgUrl)
        }
    }

    open class NewsSingleTextHolder(itemView: View) : NewsHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById<View>(R.id.tv_title) as TextView
        private val tvSource: TextView = itemView.findViewById<View>(R.id.tv_source) as TextView
        private val tvDate: TextView = itemView.findViewById<View>(R.id.tv_date) as TextView

        /**
         * The source view is hidden because bind never fills it for search results.
         */
        init {
            if(tvSource.visibility!=View.GONE)
                tvSource.visibility = View.GONE
        }

        override fun bind(news: SearchNews) {
            tvTitle.text = news.title
            // The date is shown as a time span relative to now, taken from news.datetime.
            tvDate.text = news.datetime.toTimeSpanString()
        }
    }

    /**
     * The image row's layout must contain tv_title, tv_source, tv_date and iv_thumb. A missing
     * view turns into null, and the cast to its view type then throws when the holder is created.
     */
    class NewsSingleImageHolder(itemView: View) : NewsSingleTextHolder(itemView) {
        private val ivThumb: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_thumb) as SimpleDraweeView
        override fun bind(news: SearchNews) {
            super.bind(news)
            ivThumb.imageUri(news.imgUrl)
        }
    }

}
