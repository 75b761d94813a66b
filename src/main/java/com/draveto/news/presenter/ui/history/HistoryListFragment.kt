/*
 * Lists browsing history, opens a tapped entry in NewsDetailsActivity and wipes the history after
 * confirmation. It uses the same layout, toolbar setup and clear menu as the favorites screen; the
 * adapter is filled once from HistoryManager in onViewCreated.
 */
package com.draveto.news.presenter.ui.history

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.draveto.mosby.ext.BaseFragment
import com.draveto.news.App
import com.draveto.news.R
import com.draveto.news.data.db.HistoryManager
import com.draveto.news.presenter.ui.news.NewsDetailsActivity
import com.draveto.news.presenter.ui.news.base.NewsAdapter
import com.draveto.news.utils.setupNewsLayout
import com.draveto.tools.wenger.core.ext.Internals
import com.draveto.tools.wenger.core.ext.textRes
import com.draveto.yixi.util.core.recycler.onItemClick

import kotlinx.android.synthetic.main.fragment_history_news.*

import org.jetbrains.anko.alert

class HistoryListFragment: BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_history_news

    /**
     * Set only in onViewCreated; handleClearHistory and the tap handler depend on it.
     */
    private lateinit var adapter: NewsAdapter

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.activity_title_history)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(activity)
        }
        toolbar.inflateMenu(R.menu.menu_favorite)

        // Every menu item is reported as handled, not only the clear action.
        toolbar.setOnMenuItemClickListener {
            when {
                it.itemId == R.id.action_clear -> {
                    handleClearHistory()
                }
            }
            true
        }

        adapter = NewsAdapter(false)
        recycler_view.adapter = adapter
        adapter.setData(HistoryManager.getManager().getNews())
        setupNewsLayout(recycler_view)

        // A tap where the adapter returns null does nothing; otherwise the entry is sent under the
        // NEWS key.
        recycler_view.onItemClick { _, position, _ ->
            if (adapter.get(position) != null) {
                Internals.internalStartActivity(activity as AppCompatActivity, NewsDetailsActivity::class.java,
                        arrayOf("com.draveto.news.presenter.ui.NEWS" to adapter.get(position)))
            }
        }
    }

    fun handleClearHistory() {
        activity.alert(textRes(R.string.action_clear_history)) {
            negativeButton(textRes(R.string.cancel))
            // HistoryManager.clear takes no arguments, so the whole stored history is wiped
            // whatever the adapter shows, then the adapter is emptied to match.
            positiveButton(textRes(R.string.clear_history)) {
                HistoryManager.getManager().clear()
                adapter.clear()
            }
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the app's reference watcher track the fragment after destruction to report leaks.
        App.getInstance().refWatcher.watch(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
