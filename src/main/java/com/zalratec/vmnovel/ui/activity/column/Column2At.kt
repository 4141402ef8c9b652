/*
 * Builds a "see more" page for one bookstore block, taking its title and sub-blocks from a
 * BlockBean passed in the intent. The sub-block names and ids arrive as "|"-separated strings and
 * are split into two lists matched by index. Names give the tab titles, and ids give the pages,
 * each a ClassifyChildFg. The tabs and pager are built only when both strings are non-empty;
 * otherwise only the title bar shows. ViewPagerHelper.bind keeps the selected tab and the current
 * page in step.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.TextUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.ui.commonViews.ColorFlipPagerTitleView
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonfg.ClassifyChildFg
import kotlinx.android.synthetic.main.at_coumn_2.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil

class Column2At : BaseActivity() {
    /**
     * The lateinit lists below are assigned only in configViews, and only when their strings are
     * non-empty; setupPagerAndIndicator runs only after both are set.
     */
    lateinit var blockBean: BlockBean
    lateinit var subBlockNames: List<String>
    lateinit var subBlockIds: List<String>

    override fun getLayoutId(): Int = R.layout.at_coumn_2
    override fun getPageName() = "书城各栏目查看更多页面"

    override fun initDatas() {

    }

    override fun configViews() {
        mTitleBar.setOnClickLeftListener(object :TitleView.OnClickLeftListener{
            override fun onClick() {
                finish()
            }
        })

        // The top padding equals the status bar height, so the content starts below the status
        // bar.
        layout.setPadding(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0)
        // The cast throws if the extra is missing or of another type; start always supplies it.
        blockBean = intent.getSerializableExtra("blockBean") as BlockBean
        mTitleBar.setTitle(blockBean.getBlock_name())

        if (!TextUtils.isEmpty(blockBean.getSub_block_names())) {
            // For example, "Hot|New" splits into ["Hot", "New"].
            subBlockNames = blockBean.getSub_block_names().split("|")
            if (!TextUtils.isEmpty(blockBean.getSub_block_ids())) {
                subBlockIds = blockBean.getSub_block_ids().split("|")
                setupPagerAndIndicator()
            }

        }

    }

    private fun setupPagerAndIndicator() {

        viewPager.adapter = Column2PagerAdapter(supportFragmentManager)
        // Setting the limit to the tab count keeps every page alive once created, so switching
        // tabs does not rebuild their fragments.
        viewPager.offscreenPageLimit = subBlockNames.size

        val navigator = CommonNavigator(this)
        // When a tab is selected, the navigator scrolls that title toward 65% of its width.
        navigator.scrollPivotX = 0.65f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return subBlockNames.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorFlipPagerTitleView(context)
                simplePagerTitleView.text = subBlockNames[index]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.normalColor = getResColor(R.color.common_h2)
                simplePagerTitleView.selectedColor = getResColor(R.color.colorPrimary)
                // Tapping a title moves the pager to the same index; the bound helper then moves
                // the indicator.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the fixed 10dp lineWidth under the title instead of the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(getResColor(R.color.colorPrimary))
                return indicator
            }
        }

        magicIndicator.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    inner class Column2PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // The page count comes from the ids, while the tab count comes from the names.
            return subBlockIds.size
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for that position exists yet in
         * the manager.
         */
        override fun getItem(i: Int): Fragment {
            val fragment = ClassifyChildFg()
            val bundle = Bundle()
            // parseInt throws NumberFormatException on a non-numeric id; for example, "12|34"
            // gives block_id 34 at position 1.
            bundle.putInt("block_id", Integer.parseInt(subBlockIds[i]))
            bundle.putInt("position", i)
            bundle.putString("resource_from", "ClassifyFg5Child")
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object Column2Launcher {
        fun start(context: Context,blockBean: BlockBean) {
            // The BlockBean travels as a Serializable extra and is read back with
            // getSerializableExtra in configViews.
            var intent = Intent(context, Column2At::class.java)
            intent.putExtra("blockBean",blockBean)
            context.startActivity(intent)
        }
    }
}
