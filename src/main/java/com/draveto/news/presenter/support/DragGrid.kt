package com.draveto.news.presenter.support

import android.content.Context
import android.util.AttributeSet

/**
 * The grid of the user's channels.
 */
class DragGrid(context: Context, attrs: AttributeSet?) : ExpandGridView(context, attrs)
