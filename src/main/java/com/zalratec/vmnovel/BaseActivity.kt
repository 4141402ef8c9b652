/*
 * Base for screens that set their layout from getLayoutId. In onCreate it then styles the status
 * bar with dark text, lets the subclass set up its views and finally loads data, so the views
 * exist before data reaches them. It also shares one loading dialog, created on first use, and a
 * color lookup.
 */
package com.zalratec.vmnovel

import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg

/** The base of the screens without data binding: the layout, then the status bar, the views and the data. */
abstract class BaseActivity : AppCompatActivity() {
    private val loading by lazy { CustomDg(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initStatusBar()
        configViews()
        initDatas()
    }

    abstract fun getLayoutId(): Int

    abstract fun configViews()

    abstract fun initDatas()

    abstract fun getPageName(): String

    open fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    fun showLoading() = loading.show()

    fun dismissLoading() = loading.dismiss()

    fun getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
}
