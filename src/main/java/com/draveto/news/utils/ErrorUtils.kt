package com.draveto.news.utils

import com.draveto.news.App
import com.draveto.news.R
import java.io.IOException

/**
 * Turns a failed load into a message for the user.
 */
object ErrorUtils {

    @JvmStatic
    fun getErrorMessage(e: Throwable, pullToRefresh: Boolean): String {
        val app = App.getInstance()
        // Connection failures and time-outs are IOExceptions: the server could not be reached.
        if (e is IOException) return app.getString(R.string.error_network)
        return app.getString(if (pullToRefresh) R.string.error_refresh else R.string.error_load, e.message ?: e.javaClass.simpleName)
    }
}
