/*
 * Placeholder screen that inflates activity_placeholder; its only behaviour is logging the
 * saved-state bundle once the activity is created.
 */
package com.draveto.news

import android.os.Bundle
import android.view.View

import com.draveto.mosby.ext.BaseFragment
import com.draveto.news.domain.Channel

import ru.noties.debug.Debug

class PlaceholderFragment : BaseFragment() {

    private var channel: Channel? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_placeholder
    }

    companion object {
        private val TAG: String = "PlaceholderFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bundle is logged only when debug mode is on; on a first creation it is null.
        if (Debug.isDebug()) Debug.d(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
