/*
 * Binds News items into a RecyclerView using four row layouts, chosen by how many image URLs each
 * story has. getItemViewType picks the type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the item to that holder's bind. The image holders extend the text holder,
 * so they reuse its title, source and date binding and add only thumbnails. showHeader lets the
 * first row become a large cover row.
 */
package com.draveto.news.presenter.ui.news.base

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.draveto.mosby.ext.BaseAdapter
import com.draveto.news.R
import com.draveto.news.domain.News
import com.draveto.news.utils.imageUri
import com.draveto.tools.wenger.core.date.toTimeSpanString

class NewsAdapter(internal val showHeader: Boolean = true) : BaseAdapter<News, NewsAdapter.NewsHolder>() {


    /**
     * Shared by getItemViewType and onCreateViewHolder; any other value is inflated as a
     * single-text row.
     */
    companion object {
        val ITEM_TYPE_HEADER: Int = 1
        val ITEM_TYPE_SINGLE_TEXT: Int = 2
        val ITEM_TYPE_SINGLE_IMAGE: Int = 3
        val ITEM_TYPE_MULTI_IMAGE: Int = 4
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsHolder? = when (viewType) {
        ITEM_TYPE_HEADER -> HeaderNewsHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_header, parent, false))
        ITEM_TYPE_SINGLE_IMAGE -> NewsSingleImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_single_image, parent, false))
        ITEM_TYPE_MULTI_IMAGE -> NewsMultiImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_multi_image, parent, false))
        else -> NewsSingleTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_single_text, parent, false))
    }


    /**
     * Worked cases: position 0 with 3 images and showHeader gives a header row. The same item with
     * showHeader false gives a multi-image row. Any item with exactly 1 image gives a single-image
     * row. An item with no images gives a text row, even at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        val imageurls = get(position).imageUrls
        return if (position == 0 && imageurls.size > 0 && showHeader) {
            ITEM_TYPE_HEADER
        } else if (imageurls.size == 1) {
            ITEM_TYPE_SINGLE_IMAGE
        } else if (imageurls.size > 1) {
            ITEM_TYPE_MULTI_IMAGE
        } else {
            ITEM_TYPE_SINGLE_TEXT
        }
    }

    override fun onBindViewHolder(holder: NewsHolder, position: Int) {
        val news = get(position)
        // The holder's class matches the item because both come from getItemViewType for this
        // position.
        holder.bind(news)
    }

    abstract class NewsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(news: News)
    }


    class HeaderNewsHolder(itemView: View) : NewsHolder(itemView) {

        private val tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
        private val ivCover = itemView.findViewById<View>(R.id.iv_cover) as SimpleDraweeView

        override fun bind(news: News) {
            tvTitle.text = news.title
            // Header rows exist only for items with at least one image, so index 0 is present.
            ivCover.imageUri(news.imageUrls[0].url)
        }
    }

    open class NewsSingleTextHolder(itemView: View) : NewsHolder(itemView) {

        private val tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
        private val tvSource = itemView.findViewById<View>(R.id.tv_source) as TextView
        private val tvDate = itemView.findViewById<View>(R.id.tv_date) as TextView

        override fun bind(news: News) {
            tvTitle.text = news.title
            // Both branches set visibility explicitly, so a recycled row that last showed a source
            // hides it for a story without one. The property is only written when it actually
            // changes.
            if (news.source.isNullOrBlank()) {
                if (tvSource.visibility != View.GONE) {
                    tvSource.visibility = View.GONE
                }
            } else {
                if (tvSource.visibility != View.VISIBLE)
                    tvSource.visibility = View.VISIBLE
                tvSource.text = news.source
            }
            // pubDate is shown as the string produced by toTimeSpanString.
            tvDate.text = news.pubDate.toTimeSpanString()
        }
    }

    class NewsSingleImageHolder(itemView: View) : NewsSingleTextHolder(itemView) {


        private val ivThumb: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_thumb) as SimpleDraweeView

        override fun bind(news: News) {
            super.bind(news)
            // This type is chosen only when there is exactly one URL, so index 0 exists.
            ivThumb.imageUri(news.imageUrls[0].url)
        }
    }

    class NewsMultiImageHolder(itemView: View) : NewsSingleTextHolder(itemView) {

        private val ivThumb1: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_thumb1) as SimpleDraweeView
        private val ivThumb2: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_thumb2) as SimpleDraweeView
        private val ivThumb3: SimpleDraweeView = itemView.findViewById<View>(R.id.iv_thumb3) as SimpleDraweeView
        // Optional: not every multi-image layout has a fourth thumbnail
        private var ivThumb4: SimpleDraweeView? = itemView.findViewById<View>(R.id.iv_thumb4) as SimpleDraweeView?

        override fun bind(news: News) {
            // Only reached with two or more images, so indexes 0 and 1 exist. Thumbnails 3 and 4
            // are cleared when there are not enough images, so a recycled row drops what it last
            // showed.
            super.bind(news)
            ivThumb1.imageUri(news.imageUrls[0].url)
            ivThumb2.imageUri(news.imageUrls[1].url)
            if (news.imageUrls.size > 2) {
                ivThumb3.imageUri(news.imageUrls[2].url)
            } else {
                ivThumb3.imageUri(null)
            }
            if (news.imageUrls.size > 3) {
                ivThumb4?.imageUri(news.imageUrls[3].url)
            } else {
                ivThumb4?.imageUri(null)
            }
        }
    }
}
