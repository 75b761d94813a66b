/*
 * Shows one news item by filling the content area with NewsDetailsFragment and passing the
 * intent's parcelable extra on under the same key.
 */
package com.draveto.news.presenter.ui.news

import android.os.Bundle
import android.os.Parcelable

import com.draveto.mosby.ext.BaseActivity
import com.draveto.new_.NewsDetailsFragment

import org.jetbrains.anko.support.v4.withArguments

class NewsDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the restored fragment is kept, so no second one is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, NewsDetailsFragment()
                            .withArguments("com.draveto.news.presenter.ui.NEWS"
                                    to intent.getParcelableExtra<Parcelable>("com.draveto.news.presenter.ui.NEWS")))
                    .commit()
        }
    }
}
