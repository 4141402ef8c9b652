/*
 * A settings screen built on BaseAt with the at_setting layout and SettingViewModel bound through
 * BR.viewModel. initParam styles the status bar for light or dark theme, and initData runs
 * configViews and then initDatas. configViews themes the views, wires the back button and shows
 * the logout row only for password login. initDatas fills in the cache size and the app version.
 * onResume re-reads the system notification state into the checkbox and BookApi.is_push each time
 * the screen comes back, so the two cannot drift apart.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.databinding.AtSettingBinding
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_setting.*
import me.goldze.mvvmhabit.base.BaseAt

class SettingAt : BaseAt<AtSettingBinding, SettingViewModel>() {
    companion object Factory {
        /**
         * Builds an explicit intent with no extras and starts this screen from the given context.
         */
        fun start(context: Context) {
            val starter = Intent(context, SettingAt::class.java)
            context.startActivity(starter)
        }
    }

   lateinit var dialog: CustomDg

    /** 一些初始化操作  */

    override fun initData() {
        super.initData()
        // Views are themed and wired first, then filled with the cache size and version text.
        configViews()
        initDatas()
    }
    override fun initParam() {
        // The light branch sets fitsSystemWindows so content starts below the white bar. The dark
        // branch leaves it out, which is why configViews pushes the title bar down by the status
        // bar height.
        if (!FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                    .reset()
                    .navigationBarEnable(false)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .init()
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color._2A313A)
                    .init()
        }
    }
    /** 初始化界面的操作  */
    fun configViews() {
        if (FunUtils.isDarkTheme()) {
            findViewById<LinearLayout>(R.id.llContainer).setBackgroundResource(R.color._21272E)
            findViewById<TitleView>(R.id.title_bar).setLeftSrc(R.drawable.ic_login_back)
            findViewById<TitleView>(R.id.title_bar).setBackgroundColor(getColor(R.color._2A313A))
            val titleView=findViewById<TitleView>(R.id.title_bar)
            // This cast requires the title bar's parent to be a LinearLayout; any other parent
            // throws ClassCastException here.
            val layoutParams = titleView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
        }
        title_bar.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })

        // Hiding the right element leaves the version row as display text only.
        vw_CodeSv.setRightVisibility(View.INVISIBLE)

        // The logout row is visible only for password login and is removed from layout (GONE)
        // otherwise.
        if (UserManager.isPsdLogin()){
            tv_setting_login_out.visibility=View.VISIBLE
            FunUtils.syncShuJia(null)
        }else{
            tv_setting_login_out.visibility=View.GONE
        }

    }

    override fun getPageName(): String {
        return "设置页面"
    }

    /** 设置布局id */
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_setting
    }


    protected override fun onResume() {
        super.onResume()
        // The listener is removed before isChecked is set in code. Otherwise each resume would
        // fire it and call gotoSet again.
        findViewById<CheckBox>(R.id.cb_setting_notify).setOnCheckedChangeListener(null)
        cb_setting_notify.isChecked = FunUtils.isNotificationEnabled(this)
        // Enabled notifications map to 1 and disabled ones to 0.
        BookApi.is_push = if (cb_setting_notify.isChecked) 1 else 0
        cb_setting_notify.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // A toggle in either direction hands off to FunUtils.gotoSet instead of storing a
                // value. The box is corrected from the real state at the next onResume.
                FunUtils.gotoSet(this@SettingAt)
            }
        })
    }

    /** 初始化ViewModel的id  */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    private fun setCacheSize() {
        vw_cleanSv.setDesc(GlideCatchUtil.getInstance().cacheSize)
    }

    fun initDatas(){
        setCacheSize()
        // The version name gets a "v" prefix, so 1.2.0 shows as "v1.2.0".
        vw_CodeSv.setDesc("v" + AppUtils.getAppVersionName())
    }

}
