/*
 * Builds a title bar in code as a FrameLayout that stacks four views: a back image at the start, a
 * centred title, a text action at the end, and a bottom line that is hidden at first. The title
 * and action texts come from the titleText and rightText attributes. The title can be changed
 * later. The image and the action each take a click listener through their own one-method
 * interface.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.R

/** A screen's title bar: the back image on the left, the title, an optional text action on the right (attrs). */
class TitleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface OnClickLeftListener {
        fun onClick()
    }

    interface OnClickRightListener {
        fun onClick()
    }

    private val left = ImageView(context)
    private val title = TextView(context)
    private val right = TextView(context)
    private val line = View(context)

    init {
        setBackgroundResource(R.color.colorPrimary)
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleView)
        title.text = a.getString(R.styleable.TitleView_titleText)
        right.text = a.getString(R.styleable.TitleView_rightText)
        a.recycle()
        left.setImageResource(R.drawable.ic_login_back)
        left.setPadding(24, 0, 24, 0)
        right.setPadding(24, 0, 24, 0)
        right.gravity = Gravity.CENTER
        title.textSize = 18f
        for (text in listOf(title, right)) text.setTextColor(ContextCompat.getColor(context, R.color.white))
        line.setBackgroundResource(R.color.common_h3)
        line.visibility = View.GONE
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. The side views fill the bar's height so the
        // whole edge can be tapped, while the title only wraps its text at the centre.
        addView(left, LayoutParams(-2, -1, Gravity.START))
        addView(title, LayoutParams(-2, -2, Gravity.CENTER))
        addView(right, LayoutParams(-2, -1, Gravity.END))
        // A one-pixel line along the bottom edge; it stays hidden until setShowLine(true).
        addView(line, LayoutParams(-1, 1, Gravity.BOTTOM))
    }

    fun setOnClickLeftListener(listener: OnClickLeftListener) = left.setOnClickListener { listener.onClick() }

    fun setOnClickRightListener(listener: OnClickRightListener) = right.setOnClickListener { listener.onClick() }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setLeftSrc(@DrawableRes id: Int) = left.setImageResource(id)

    fun setShowLine(show: Boolean) {
        line.visibility = if (show) View.VISIBLE else View.GONE
    }
}
