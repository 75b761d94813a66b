package com.draveto.news.presenter.ui.search

import android.os.Bundle

import com.draveto.mosby.ext.BaseActivity

class SearchNewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The intent's extras are handed on as the fragment's arguments.
            val fragment = SearchNewsListFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit()
        }
    }
}
