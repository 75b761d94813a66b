package com.draveto.news.presenter.support

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView that measures itself tall enough for all its cells, so it can sit in a ScrollView.
 */
open class ExpandGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
