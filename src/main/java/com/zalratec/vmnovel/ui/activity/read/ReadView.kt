package com.zalratec.vmnovel.ui.activity.read

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zalratec.vmnovel.R

/** The reader's page (at_read): the chapter over its bottom view, the bar of the bottom banner. */
class ReadView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val bottomView: ReadBottomView? get() = findViewById(R.id.bottomView)
}

/** The bottom banner's bar: state 0 while it shows, 1 while it is hidden. */
class ReadBottomView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun getState(): Int = if (visibility == View.VISIBLE) 0 else 1
}
