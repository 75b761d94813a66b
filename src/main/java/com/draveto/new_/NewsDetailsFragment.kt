/*
 * Shows one news item's page in a WebView under a toolbar whose menu toggles the favorite, shares
 * the item or opens it in a browser. At view creation the item comes from the arguments and its
 * favorite state from FavoriteManager; isFavorite then drives the star icon and each later toggle.
 * The webViewClient property swaps a progress bar and a fade-in of the page as loading starts and
 * ends. The WebView's history goes into the saved-state bundle and is restored from it rather than
 * reloaded. When the fragment is destroyed, the item is recorded in HistoryManager.
 */
package com.draveto.new_

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.draveto.mosby.ext.BaseFragment
import com.draveto.news.R
import com.draveto.news.data.db.FavoriteManager
import com.draveto.news.data.db.HistoryManager
import com.draveto.news.domain.News
import com.draveto.tools.wenger.core.ext.actionShareText
import com.draveto.tools.wenger.core.ext.actionStartBrower
import com.draveto.tools.wenger.core.ext.drawableRes
import com.draveto.tools.wenger.core.ext.textRes

import kotlinx.android.synthetic.main.fragment_news_details.*

class NewsDetailsFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_news_details
    }

    private lateinit var news: News
    var isFavorite = false

    private var progress: ProgressBar? = null
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so onCreate and onDestroy run only at
        // real creation and removal, not on each rotation.
        retainInstance = true
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument is read on every view creation, so a retained instance still takes the news
        // from its arguments; a missing key fails here.
        news = arguments.getParcelable<News>("com.draveto.news.presenter.ui.NEWS")!!
        // The stored favorite state is copied onto the News object too, so the item itself carries
        // the flag.
        isFavorite = FavoriteManager.getManager().exists(news)
        news.favorite = isFavorite

        val toolbar = this.toolbar
        //toolbar title
        toolbar.title = when {
            // A null, empty or blank channel name falls back to the title: a channelName of "  "
            // shows the title instead.
            news.channelName.isNullOrBlank() -> news.title
            else -> news.channelName
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(activity as Activity)
        }

        //inflate menu
        toolbar.inflateMenu(R.menu.menu_details)
        // The filled star is set here only for an item that is already a favorite.
        if (isFavorite) toolbar.menu.findItem(R.id.action_favorite).setIcon(drawableRes(R.drawable.ic_star_black_24dp))

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_favorite -> {
                    // Each tap flips the state: the item is deleted from or saved to
                    // FavoriteManager, and the icon and isFavorite are updated to match.
                    if (isFavorite) {
                        FavoriteManager.getManager().delete(news)
                        toolbar.menu.findItem(R.id.action_favorite).setIcon(drawableRes(R.drawable.ic_star_border_black_24dp))
                        isFavorite = false
                    } else {
                        FavoriteManager.getManager().save(news)
                        toolbar.menu.findItem(R.id.action_favorite).setIcon(drawableRes(R.drawable.ic_star_black_24dp))
                        isFavorite = true
                    }
                }

                R.id.action_share -> {
                    // The shared text is the title, one space, then the link.
                    actionShareText(news.title + " " + news.link, textRes(R.string.action_share_link))
                }

                R.id.action_brower -> actionStartBrower(news.link)
            }
            // Returns false for every item, so the click is reported as not handled.
            false
        }

        //webview
        progress = this.view?.findViewById<View>(R.id.progress_bar) as ProgressBar
        webView = this.view?.findViewById<View>(R.id.web_view) as WebView
        //web view
        setupWebview()
        // Only a first creation loads the link; later creations restore the page history written
        // by onSaveInstanceState.
        if (savedInstanceState == null) {
            web_view.loadUrl(news.link)
        } else {
            web_view.restoreState(savedInstanceState)
        }
    }

    // Must run before the page loads so the loading callbacks below are attached.
    fun setupWebview() {
        webView?.settings?.javaScriptEnabled = true
        webView?.webChromeClient = WebChromeClient()
        webView?.webViewClient = webViewClient
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back/forward state into the same bundle that onViewCreated later
        // passes to restoreState.
        outState?.let { webView?.saveState(it) }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides the progress bar, then fades the page from alpha 0 to 1 over 750 ms.
            if (progress?.visibility != View.GONE) progress?.visibility = ProgressBar.GONE
            webView?.animate()?.alpha(1f)?.setDuration(750)?.start()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Shows the progress bar and hides the page until onPageFinished fades it in.
            if (progress?.visibility != View.VISIBLE) progress?.visibility = ProgressBar.VISIBLE
            webView?.alpha = 0f
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            // An error hides the progress bar but leaves the page's alpha unchanged.
            if (progress?.visibility != View.GONE) progress?.visibility = ProgressBar.GONE
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the retained fragment is finally destroyed, so the item is recorded once per
        // opening, not once per rotation.
        HistoryManager.getManager().save(news)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
