/*
 * Builds a settings row in code. The row has a name read from the itemTitle attribute, a value
 * text that callers read and set, and an arrow that they can hide.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/** A row of the settings and profile screens: its name (attr itemTitle), a value, an arrow. */
open class SettingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val desc = TextView(context)
    private val arrow = TextView(context)

    init {
        val name = TextView(context)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        name.text = a.getString(R.styleable.SettingItemView_itemTitle)
        a.recycle()
        // A width of 0 with weight 1 gives the name all the space left over, which pushes the
        // value and the arrow to the end of the row.
        addView(name, LayoutParams(0, -2, 1f))
        addView(desc)
        arrow.text = " >"
        addView(arrow)
    }

    fun getDesc(): String = desc.text.toString()

    fun setDesc(text: String?) {
        desc.text = text
    }

    fun setRightVisibility(visibility: Int) {
        arrow.visibility = visibility
    }
}
