/*
 * A tab item for the main screen that inflates vw_tab into itself and shows a title, an optional
 * icon and a dot flag. When FunUtils.tmp_home_tab is "2" it works in text-only mode: the icon is
 * hidden, and selection shows through text size, fake bold and color. In any other mode, selection
 * swaps between the normal and selected icon resources and changes the text color. Icons come from
 * XML attributes in init or from bindData, and setonSelected applies the look for the current
 * mode.
 */
package com.zalratec.vmnovel.ui.activity.main.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.vw_tab.view.*

class TabView : LinearLayout {

    // The shorter constructors delegate to the three-argument one, so init runs once whichever
    // constructor is used.
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    // The tab keeps its own flag instead of using View's selected state; isSelected reports this
    // flag, and only setonSelected changes it.
    private var selected = false
    private var srcNormal = 0
    private var srcSelected = 0
    // Set only in text-only mode, so in icon mode it stays null and the bold changes in
    // setonSelected are skipped.
    private var tabPaint: TextPaint? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.vw_tab, this, true)
        // Home tab style "2" shows text only, without the icon
        if (FunUtils.tmp_home_tab == "2") {
            tvTab.textSize = 14f
            tabPaint = tvTab.paint
            ivTab.visibility = View.GONE
        }

        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TabView)
            if (ta.hasValue(R.styleable.TabView_tabTitle)) tvTab.text = ta.getString(R.styleable.TabView_tabTitle)
            // Only the normal icon is shown when the view is inflated; the selected icon is stored
            // until setonSelected(true).
            if (ta.hasValue(R.styleable.TabView_tabIconNormal)) {
                srcNormal = ta.getResourceId(R.styleable.TabView_tabIconNormal, 0)
                ivTab.setImageResource(srcNormal)
            }
            if (ta.hasValue(R.styleable.TabView_tabIconSelected)) {
                srcSelected = ta.getResourceId(R.styleable.TabView_tabIconSelected, 0)
            }
            ta.recycle()
        }
    }

    fun getColor(resourceColor: Int): Int = ContextCompat.getColor(context, resourceColor)
    fun getTabTitle(): String = tvTab.text.toString()
    override fun isSelected(): Boolean = selected
    fun setFlag(isShow: Boolean) {
        tvDot.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setTabTitle(title: String) {
        tvTab.text = title
    }

    // Text-only mode switches between 16sp bold in common_h0 and 14sp regular in common_h2. Icon
    // mode switches the icon and uses colorPrimary or common_h2 for the text.
    fun setonSelected(flag: Boolean) {
        this.selected = flag
        if (FunUtils.tmp_home_tab == "2") {
            if (this.selected) {
                tabPaint?.isFakeBoldText = true
                tvTab.textSize = 16f
                tvTab.setTextColor(getColor(R.color.common_h0))
            } else {
                tabPaint?.isFakeBoldText = false
                tvTab.textSize = 14f
                tvTab.setTextColor(getColor(R.color.common_h2))
            }
        } else {
            if (this.selected) {
                ivTab?.setImageResource(srcSelected)
                tvTab.setTextColor(getColor(R.color.colorPrimary))
            } else {
                ivTab.setImageResource(srcNormal)
                tvTab.setTextColor(getColor(R.color.common_h2))
            }
        }

    }

    // Icons are replaced only when mSrcNor is non-zero, so bindData("x", 0, id) ignores id and
    // keeps both stored icons. The tab always ends up unselected.
    fun bindData(title: String, mSrcNor: Int = 0, mSrcPre: Int = 0) {
        tvTab?.text = title
        if (mSrcNor != 0) {
            this.srcNormal = mSrcNor
            this.srcSelected = mSrcPre
            ivTab.setImageResource(mSrcNor)
        }
        setonSelected(false)
    }
}
