/*
 * Hosts the screen where a user either logs in or binds an account with a phone number and
 * password, switching between the two modes with the tvLogin and tvRegister tabs. The current mode
 * is held only in the text of mLoginBtn. When that text is "登录", the fields go to
 * LoginViewModel.apiLogin, and any other text sends them to apiRegister. Views are looked up
 * through getView, which caches findViewById results. The view model's clearInput LiveData calls
 * back into clearInput to wipe the fields after a request returns a non-success code.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.binding.AtLoginBinding
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import me.goldze.mvvmhabit.base.BaseAt
import java.util.HashMap

class LoginAt : BaseAt<AtLoginBinding, LoginViewModel>(), View.OnClickListener {

    /**
     * Created lazily in getView; keys are view ids and values are the views found for them.
     */
    private var viewCache: HashMap<Int, View>? = null

    companion object {
        /**
         * A null context makes this a no-op, because the safe call skips startActivity.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, LoginAt::class.java))
        }
    }

    override fun initData() {
        // Listeners must be attached before the tvRegister performClick below, since that click
        // reaches onClick only through them. It makes the screen open in bind mode, with the
        // button text set to "绑定".
        super.initData()
        (getView(R.id.mLoginBtn) as TextView).setOnClickListener(this)
        (getView(R.id.mLoginBack) as ImageView).setOnClickListener(this)
        (getView(R.id.tvLogin) as TextView).setOnClickListener(this)
        (getView(R.id.tvRegister) as TextView).setOnClickListener(this)

        (getView(R.id.tvRegister) as TextView).performClick()

        // Only a user who is already logged in triggers FunUtils.syncShuJia here.
        if (UserManager.isLogin()) {
            FunUtils.syncShuJia(null)
        }
    }

    override fun initParam() {
        // Resets any earlier bar settings, then asks for light status-bar text.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init()
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // The posted Boolean is ignored, so any emission clears the fields.
        viewModel.clearInput.observe(this) {
            clearInput()
        }

    }

    /**
     * Empties both fields and picks the hints by reading the current button text, so it must run
     * after that text has been set, as both tab branches in onClick do.
     */
    fun clearInput() {
        (getView(R.id.mTelEt) as EditText).text = Editable.Factory.getInstance().newEditable("")
        (getView(R.id.mCodeEt) as EditText).text = Editable.Factory.getInstance().newEditable("")
        if ((getView(R.id.mLoginBtn) as TextView).text == "绑定") {
            (getView(R.id.mTelEt) as EditText).hint = "请输入绑定的手机号"
            (getView(R.id.mCodeEt) as EditText).hint = "请输入绑定的密码"
        } else {
            (getView(R.id.mTelEt) as EditText).hint = "请输入登录的手机号"
            (getView(R.id.mCodeEt) as EditText).hint = "请输入登录的密码"
        }
    }


    /**
     * Views are compared by identity against the cached instances, so getView must return the same
     * objects the listeners were set on.
     */
    override fun onClick(view: View?) {
        if (view == getView(R.id.mLoginBtn)) {
            val edTelPhone = getView(R.id.mTelEt) as EditText
            val edCode = getView(R.id.mCodeEt) as EditText

            // checkValid shows its own toast when it fails, so nothing else is done when it
            // returns false.
            if (viewModel.checkValid(edTelPhone, edCode)) {
                var param = HashMap<String, String>()
                param.put("account", (getView(R.id.mTelEt) as EditText).text.toString())
                param.put("password", (getView(R.id.mCodeEt) as EditText).text.toString())

                // Any text other than "登录", including the "绑定" set by the register tab, falls
                // through to registration.
                if ((getView(R.id.mLoginBtn) as TextView).text.toString() == "登录") {
                    viewModel.apiLogin(param)
                } else {
                    // 注册
                    viewModel.apiRegister(param)
                }
            }

        } else if (view == getView(R.id.mLoginBack)) {
            // Hides the soft keyboard first, then finish() closes this activity.
            KeyboardUtils.hideSoftInput(this)
            finish()
        } else if (view == getView(R.id.tvLogin)) {
            (getView(R.id.tvLogin) as TextView).textSize = 22f
            (getView(R.id.tvLogin) as TextView).setTextColor(getColor(R.color.white))

            (getView(R.id.tvRegister) as TextView).textSize = 20f
            (getView(R.id.tvRegister) as TextView).setTextColor(getColor(R.color.common_h0))

            (getView(R.id.mLoginBtn) as TextView).text = "登录"
            // Runs after the button text changes to "登录", so the hints switch to the login
            // wording.
            clearInput()
        } else if (view == getView(R.id.tvRegister)) {
            (getView(R.id.tvRegister) as TextView).textSize = 22f
            (getView(R.id.tvRegister) as TextView).setTextColor(getColor(R.color.white))

            (getView(R.id.tvLogin) as TextView).textSize = 20f
            (getView(R.id.tvLogin) as TextView).setTextColor(getColor(R.color.common_h0))

            (getView(R.id.mLoginBtn) as TextView).text = "绑定"
            // Runs after the button text changes to "绑定", so the hints switch to the bind wording.
            clearInput()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_login
    }

    /**
     * Returns the cached view for id i or looks it up. A null lookup is stored as null, and
     * because the check is view == null, the next call searches again.
     */
    fun getView(i: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![i]
        if (view == null) {
            view = this.findViewById(i)
            viewCache!!.put(i, view)
        }

        return view
    }

    override fun getPageName(): String {
        return "登录页面"
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }


    /**
     * After clearing, each getView call falls back to findViewById once more.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

}
