/*
 * Shows a single classification or ranking fragment inside this activity's container. The "tpl_id"
 * extra picks the branch: 1 means classification, and any other value means ranking. A style
 * string held in FunUtils then picks one of five fragment variants, and any unknown value falls
 * back to the first one. createFg gives the chosen fragment its arguments and adds it to
 * flContainer. The companion's start method sets both extras that this activity reads.
 */
package com.zalratec.vmnovel.ui.activity.classify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtClassifyRankBinding
import com.zalratec.vmnovel.ui.activity.main.classify.Classify4Fg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFg2
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFg3
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFg5
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg
import com.zalratec.vmnovel.ui.activity.main.rank.RankAltFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankFg2
import com.zalratec.vmnovel.ui.activity.main.rank.RankFg3
import com.zalratec.vmnovel.ui.activity.main.rank.RankFg5
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseAt

class ClassifyRankAt : BaseAt<AtClassifyRankBinding, ClassifyVM>() {

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_classify_rank
    override fun getPageName() = "分类排行页面"
    override fun initVariableId() = BR.viewModel

    override fun initData() {
        // A missing extra defaults to 1, so the classification branch is taken; start always puts
        // an explicit tpl_id.
        when (intent.getIntExtra("tpl_id",1)) {
            1->{
                // The match is on strings "1" to "5"; anything else, including null, falls to else
                // and shows ClassifyFg.
                when (FunUtils.tmp_classify) {
                    "1" -> createFg(ClassifyFg())
                    "2" -> createFg(ClassifyFg2())
                    "3" -> createFg(ClassifyFg3())
                    "4" -> createFg(Classify4Fg())
                    "5" -> createFg(ClassifyFg5())
                    else -> {
                        createFg(ClassifyFg())
                    }
                }
            }
            else->{
                // Same selection for rankings; for example, tpl_id 2 with tmp_rank "3" shows
                // RankFg3.
                when (FunUtils.tmp_rank) {
                    "1" -> createFg(RankAltFg())
                    "2" -> createFg(RankFg2())
                    "3" -> createFg(RankFg3())
                    "4" -> createFg(Rank4Fg())
                    "5" -> createFg(RankFg5())
                    else -> {
                        createFg(RankAltFg())
                    }
                }
            }
        }
    }

    /**
     * A fresh bundle replaces any arguments already set on the fragment. channelName is passed
     * through as received, so it is null only when the activity was started without that extra.
     */
    fun createFg(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putBoolean("isAct",true)
        bundle.putString("channelName",intent.getStringExtra("channelName"))
        fragment.arguments = bundle
        // The fragment is added, not swapped in, so each call stacks another fragment on
        // flContainer; initData makes exactly one call.
        FragmentUtils.add(supportFragmentManager, fragment, binding.flContainer.id)
    }

    override fun initParam() {
        // In dark theme, ImmersionBar is reset and the status bar gets a dark colour with light
        // icons; otherwise the base class sets up the bar.
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A)
                .init()
        } else {
            super.initParam()
        }
    }

    companion object ClassifyRankLauncher {
        fun start(context: Context,tplId: Int,channelName:String="") {
            val intent = Intent(context, ClassifyRankAt::class.java)
            intent.putExtra("tpl_id",tplId)
            intent.putExtra("channelName",channelName)
            context.startActivity(intent)
        }
    }
}
