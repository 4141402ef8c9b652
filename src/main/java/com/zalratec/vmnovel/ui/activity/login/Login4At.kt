/*
 * Shows a login screen with two tab labels, tvLogin and tvRegister, that switch one action button
 * between "登录" and "绑定" modes. The button's current text is the only record of the mode, and both
 * onClick and clearInput read it back. Each tab click restyles the labels, sets the button text
 * and then calls clearInput, which empties both fields and picks hints from that text. On a valid
 * submit, the two field values go to apiLogin or apiRegister on the ViewModel, depending on the
 * mode.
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
import com.zalratec.vmnovel.binding.AtLogin4Binding
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import java.util.HashMap
import me.goldze.mvvmhabit.base.BaseAt

class Login4At : BaseAt<AtLogin4Binding, LoginViewModel>(), View.OnClickListener {
    companion object {
        /**
         * With a null context the safe call skips startActivity, so nothing opens.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, Login4At::class.java))
        }
    }

    public override fun initData() {
        super.initData()

        findViewById<TextView>(R.id.mLoginBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.mLoginBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRegister).setOnClickListener(this)
        // This must run after the listeners above are set, or the click does nothing; it sends the
        // tvRegister branch of onClick, so the screen opens in "绑定" mode.
        findViewById<TextView>(R.id.tvRegister).performClick()

        //用户登陆了同步书架
        if(UserManager.isLogin()){
            FunUtils.syncShuJia(null)
        }
    }

    override fun initParam() {
        // Resets the immersion bar and uses light status-bar text for this page.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .init()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        //监听ViewModel发布的事件
        viewModel.clearInput.observe(this) {
            // Runs on each clearInput event from the ViewModel, so the ViewModel can reset the
            // form after a request.
            clearInput()
        }
    }

    /**
     * The hints are chosen from mLoginBtn's text, so callers must set the button label first, as
     * the tab branches in onClick do.
     */
    fun clearInput() {
        findViewById<EditText>(R.id.mTelEt).text = Editable.Factory.getInstance().newEditable("")
        findViewById<EditText>(R.id.mCodeEt).text = Editable.Factory.getInstance().newEditable("")
        if(findViewById<TextView>(R.id.mLoginBtn).text=="绑定") {
            findViewById<EditText>(R.id.mTelEt).hint = "请输入绑定的手机号"
            findViewById<EditText>(R.id.mCodeEt).hint = "请输入绑定的密码"
        } else {
            findViewById<EditText>(R.id.mTelEt).hint = "请输入登录的手机号"
            findViewById<EditText>(R.id.mCodeEt).hint = "请输入登录的密码"
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_login_4
    }

    /**
     * 初始化ViewModel的id
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun getPageName(): String {
        return "登录页面"
    }

    override fun onClick(view: View?) {
        // Each branch compares the clicked view with a fresh findViewById lookup, so only these
        // four views are handled.
        if (view == findViewById<TextView>(R.id.mLoginBtn)) {
            // Nothing is sent unless checkValid accepts both fields.
            if (viewModel.checkValid(findViewById<EditText>(R.id.mTelEt), findViewById<EditText>(R.id.mCodeEt))) {
                val map = HashMap<String, String>()
                map["account"] = findViewById<EditText>(R.id.mTelEt).text.toString()
                map["password"] = findViewById<EditText>(R.id.mCodeEt).text.toString()
                // Any label other than "登录" falls to apiRegister, so "绑定" mode sends the same
                // account/password map to the register call.
                if (findViewById<TextView>(R.id.mLoginBtn).text.toString() == "登录") {
                    viewModel.apiLogin(map)
                } else {
                    viewModel.apiRegister(map)
                }
            }
        } else if (view == findViewById<ImageView>(R.id.mLoginBack)) {
            // The keyboard is hidden before finish.
            KeyboardUtils.hideSoftInput(this)
            finish()
        } else if (view == findViewById<TextView>(R.id.tvLogin)) {
            // The selected tab gets 22f and colorPrimary, and the other tab drops to 20f and
            // common_h3; the tvRegister branch mirrors this.
            findViewById<TextView>(R.id.tvLogin).textSize = 22f
            findViewById<TextView>(R.id.tvLogin).setTextColor(getColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.tvRegister).textSize = 20f
            findViewById<TextView>(R.id.tvRegister).setTextColor(getColor(R.color.common_h3))
            findViewById<TextView>(R.id.mLoginBtn).text = "登录"
            clearInput()
        } else if (view == findViewById<TextView>(R.id.tvRegister)) {
            findViewById<TextView>(R.id.tvRegister).textSize = 22f
            findViewById<TextView>(R.id.tvRegister).setTextColor(getColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.tvLogin).textSize = 20f
            findViewById<TextView>(R.id.tvLogin).setTextColor(getColor(R.color.common_h3))
            findViewById<TextView>(R.id.mLoginBtn).text = "绑定"
            clearInput()
        }
    }
}
