/*
 * Lists saved favorite news, opens a tapped item in NewsDetailsActivity and clears all favorites
 * after confirmation. onViewCreated builds the toolbar, fills a NewsAdapter once from
 * FavoriteManager and wires taps; the list is not reloaded later here.
 */
package com.draveto.news.presenter.ui.history

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.draveto.mosby.ext.BaseFragment
import com.draveto.news.App
import com.draveto.news.R
import com.draveto.news.data.db.FavoriteManager
import com.draveto.news.presenter.ui.news.NewsDetailsActivity
import com.draveto.news.presenter.ui.news.base.NewsAdapter
import com.draveto.news.utils.setupNewsLayout
import com.draveto.tools.wenger.core.ext.Internals
import com.draveto.tools.wenger.core.ext.textRes
import com.draveto.yixi.util.core.recycler.onItemClick

import kotlinx.android.synthetic.main.fragment_history_news.*

import org.jetbrains.anko.alert

class FavoriteListFragment: BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_history_news

    /**
     * Set only in onViewCreated, so the click handler and handleClearFavorite must not run before
     * the view exists.
     */
    private lateinit var adapter: NewsAdapter

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.activity_title_favorite)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(activity)
        }
        toolbar.inflateMenu(R.menu.menu_favorite)

        // Returns true for every item, so any menu click counts as handled.
        toolbar.setOnMenuItemClickListener {
            when {
                it.itemId == R.id.action_clear -> {
                    handleClearFavorite()
                }
            }
            true
        }

        adapter = NewsAdapter(false)
        recycler_view.adapter = adapter
        adapter.setData(FavoriteManager.getManager().getNews())
        setupNewsLayout(recycler_view)

        // Null entries at the tapped position start nothing; otherwise the item goes under the
        // NEWS key.
        recycler_view.onItemClick { _, position, _ ->
            if (adapter.get(position) != null) {
                Internals.internalStartActivity(activity as AppCompatActivity, NewsDetailsActivity::class.java,
                        arrayOf("com.draveto.news.presenter.ui.NEWS" to adapter.get(position)))
            }
        }
    }

    fun handleClearFavorite() {
        activity.alert(textRes(R.string.alert_message_clear_favorite)) {
            negativeButton(textRes(R.string.cancel))
            // Storage gets the adapter's current objects before the adapter is emptied, so the
            // stored and shown lists clear together.
            positiveButton(textRes(R.string.clear_faovrite)) {
                FavoriteManager.getManager().clear(adapter.getObjects())
                adapter.clear()
            }
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the destroyed fragment to the app's reference watcher so a lingering reference can
        // be reported.
        App.getInstance().refWatcher.watch(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
