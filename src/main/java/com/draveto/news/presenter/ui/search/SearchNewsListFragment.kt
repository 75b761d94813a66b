/*
 * Shows search results in a pull-to-refresh list that loads more pages at the end, either for a
 * keyword passed in the fragment arguments or for text typed into a search field. Without a preset
 * keyword, the toolbar search action and every edit of the field restart the query at page 1. The
 * page counter is shared by three methods: loadData resets it to 1, loadMoreData asks the
 * presenter for page + 1, and setEndlessData advances it after each appended batch. Tapping a
 * result turns it into a News and opens the details screen.
 */
package com.draveto.news.presenter.ui.search

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.draveto.mosby.ext.BaseAdapter
import com.draveto.mosby.ext.BasePtrlmFragment
import com.draveto.mosby.ext.ptrlm.RecyclerEndlessAdapter
import com.draveto.news.R
import com.draveto.news.domain.ImageUrlsBean
import com.draveto.news.domain.News
import com.draveto.news.domain.SearchNews
import com.draveto.news.presenter.ui.news.NewsDetailsActivity
import com.draveto.news.utils.ErrorUtils
import com.draveto.news.utils.setupNewsLayout
import com.draveto.tools.wenger.core.ext.Internals
import com.draveto.tools.wenger.core.ext.drawableRes
import com.draveto.tools.wenger.core.ext.isLandscape
import com.draveto.tools.wenger.core.ext.showKeyboard
import com.draveto.tools.wenger.core.ext.textRes
import com.draveto.yixi.util.core.recycler.onItemClick

import io.realm.RealmList

import kotlinx.android.synthetic.main.fragment_search_news.*

class SearchNewsListFragment : BasePtrlmFragment<SearchNews, List<SearchNews>, SearchNewsListView, SearchNewsListPresenter>(), SearchNewsListView {

    private var mKeyword: String? = null
    // Last page loaded. After the first page and two appended batches it holds 3. It is saved in
    // the instance state so paging resumes where it left off after recreation.
    private var page = 1

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_news
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank or missing keyword switches the screen into interactive search mode in the else
        // branch below.
        mKeyword = arguments.getString("com.draveto.news.presenter.ui.SEARCH_KEYWORD")
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("com.draveto.news.presenter.ui.PAGE", 1)
        }
        if (!mKeyword.isNullOrBlank()) {
            toolbar.title = mKeyword
        } else {
            toolbar.title = textRes(R.string.title_search)
            toolbar.inflateMenu(R.menu.menu_search)

            toolbar.setOnMenuItemClickListener {
                if (it.itemId == R.id.action_search) {
                    loadData(false)
                }
                // Returning false leaves the menu click reported as not consumed.
                false
            }
            with(et_search) {
                // The search field is made visible only in interactive mode.
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }

            et_search.addTextChangedListener(object : TextWatcher {
                // This fires after each edit is applied, so the query read from the field is the
                // text as it now stands.
                override fun afterTextChanged(s: Editable?) {
                    loadData(false)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            // The keyboard opens automatically only in portrait.
            if (!isLandscape()) {
                showKeyboard()
            }
            showSearchNotStartedYet()
        }
        toolbar.navigationIcon = drawableRes(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { ActivityCompat.finishAfterTransition(activity) }
        // Positions where the wrapped adapter yields null are ignored. Any other item is converted
        // and passed to the details activity under the NEWS key.
        recycler_view.onItemClick { parent, position, v ->
            if (wrappedAdapter[position] != null) Internals.internalStartActivity(activity as AppCompatActivity, NewsDetailsActivity::class.java, arrayOf("com.draveto.news.presenter.ui.NEWS" to convertSearchNewsToNews(wrappedAdapter[position])))
        }
    }

    // Copies only the title, description, link, date and a single image URL, with both numeric
    // fields of ImageUrlsBean set to 0. Other News fields are left as the constructor set them.
    private fun convertSearchNewsToNews(searchNews: SearchNews): News {
        val news = News()
        news.title = searchNews.title
        news.desc = searchNews.desc
        news.link = searchNews.url
        news.pubDate = searchNews.datetime
        news.imageUrls = RealmList(ImageUrlsBean(0, 0, searchNews.imgUrl))
        return news
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt("com.draveto.news.presenter.ui.PAGE", page)
    }

    // Runs when no earlier view state exists. A preset keyword is fetched at once; otherwise the
    // empty pre-search screen is shown.
    override fun onNewViewStateInstance() {
        if (!mKeyword.isNullOrBlank()) loadData(false) else {
            showSearchNotStartedYet()
        }
    }

    // Hides loading, content and error views until the user starts a search
    private fun showSearchNotStartedYet() {
        with(loadingView) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
        with(contentView) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
        with(errorView) {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }

    override fun setupLayoutManager(recyclerView: RecyclerView) {
        setupNewsLayout(recyclerView)
    }

    override fun loadData(pullToRefresh: Boolean) {
        // Every full load or refresh starts again at page 1, so a new query never continues the
        // previous query's paging.
        page = 1
        // A full reload puts the adapter back to its content state, while pull-to-refresh leaves
        // the adapter state alone.
        if (!pullToRefresh) recyclerEndlessAdapter.setViewState(RecyclerEndlessAdapter.ViewState.CONTENT)
        // Without a preset keyword the query comes from the search field
        var keyword = mKeyword
        if (keyword.isNullOrBlank()) {
            keyword = et_search.text.toString()
            // A blank typed query requests nothing. For example, clearing the field returns here,
            // so whatever list is already shown stays on screen.
            if (keyword.isNullOrBlank()) return
        }
        presenter.loadData(keyword, page, pullToRefresh)
    }

    override fun loadMoreData() {
        var keyword = mKeyword
        // Uses the same keyword source as loadData. The next page is always one past the last page
        // recorded.
        if (keyword.isNullOrBlank()) keyword = et_search.text.toString()
        presenter.loadMoreData(keyword, page + 1)
    }

    override fun createPresenter(): SearchNewsListPresenter {
        return SearchNewsListPresenter()
    }

    override fun setEndlessData(data: List<SearchNews>?) {
        super.setEndlessData(data)
        // The counter moves only after the batch has been handed to the base class, so a failed
        // load-more leaves page unchanged.
        page++
    }

    override fun createAdapter(): BaseAdapter<SearchNews, RecyclerView.ViewHolder>? = SearchNewsAdapter() as BaseAdapter<SearchNews, RecyclerView.ViewHolder>

    // Error text depends on whether the failure came from a pull-to-refresh.
    override fun getErrorMessage(e: Throwable, pullToRefresh: Boolean): String {
        return ErrorUtils.getErrorMessage(e, pullToRefresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
