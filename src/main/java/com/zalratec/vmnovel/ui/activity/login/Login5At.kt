/*
 * Shows one screen that switches between login and register with a single toggle, tvRegister. The
 * isLoginStatus flag and mLoginBtn's label are changed together, and the confirmation row
 * llSureAgain is shown only in register mode. On submit, the button label picks apiLogin or
 * apiRegister, and registration also needs the two passwords to match. initData wires the clicks
 * and builds the agreement tip, where two clickable spans open WebsiteAt.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.binding.AtLogin5Binding
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import java.util.HashMap
import me.goldze.mvvmhabit.base.BaseAt

class Login5At : BaseAt<AtLogin5Binding, LoginViewModel>(), View.OnClickListener {
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, Login5At::class.java))
        }
    }

    /**
     * true means login mode. Only the tvRegister branch of onClick flips it, and that same branch
     * rewrites the button label the submit path reads, so the two stay in step.
     */
    var isLoginStatus = true

    /**
     * 设置用户协议和隐私协议
     */
    private fun showPrivacyTip() {
        // The spans are placed by indexOf on the bracketed titles. The 12-character prefix puts
        // the user title at 12 to 18 and the privacy title at 19 to 25. If either title is removed
        // from tips, indexOf returns -1 and setSpan rejects the range.
        val tips = "登录代表您同意爱趣小说的" + "《用户协议》" + '及' + "《隐私政策》"
        val spannableString = SpannableString(tips)
        //创建协议点击响应对象
        val userLinkSpan = MyClickableSpan(FunUtils.getResourceString(R.string.AGREEMENT_URL), "用户协议")
        val privacyLinkSpan = MyClickableSpan(FunUtils.getResourceString(R.string.PRIVACY_URL), "隐私权协议")
        // Two separate span objects are needed because attaching one span object again moves it
        // rather than adding a second copy.
        val color1 = ForegroundColorSpan(getColor(R.color.colorPrimary))
        val color2 = ForegroundColorSpan(getColor(R.color.colorPrimary))
        val userSpanStart = tips.indexOf("《用户协议》")
        val userSpanEnd = userSpanStart + "《用户协议》".length
        val privacySpanStart = tips.indexOf("《隐私政策》")
        val privacySpanEnd = privacySpanStart + "《隐私政策》".length
        //给字符串设置样式
        spannableString.setSpan(color1, userSpanStart, userSpanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(color2, privacySpanStart, privacySpanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(userLinkSpan, userSpanStart, userSpanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacyLinkSpan, privacySpanStart, privacySpanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //设置是链接有点击事件必须方法
        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        //设置选择文字的颜色 按压
        binding.tvTip.highlightColor = getColor(R.color.colorPrimary)
        //将文字设置到tv控件
        binding.tvTip.text = spannableString
    }


    public override fun initData() {
        super.initData()

        findViewById<TextView>(R.id.mLoginBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.mLoginBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRegister).setOnClickListener(this)

        //用户登陆了同步书架
        if(UserManager.isLogin()){
            FunUtils.syncShuJia(null)
        }

        //设置用户协议和隐私协议
        showPrivacyTip()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        //监听ViewModel发布的事件
        viewModel.clearInput.observe(this) {
            // Runs on each clearInput event from the ViewModel.
            clearInput()
        }
    }

    /**
     * Both branches set the same hints, so the result does not depend on the mode; the fields are
     * always emptied.
     */
    fun clearInput() {
        findViewById<EditText>(R.id.mTelEt).text = Editable.Factory.getInstance().newEditable("")
        findViewById<EditText>(R.id.mCodeEt).text = Editable.Factory.getInstance().newEditable("")
        if(findViewById<TextView>(R.id.mLoginBtn).text=="注册") {
            findViewById<EditText>(R.id.mTelEt).hint = "请输入手机号码"
            findViewById<EditText>(R.id.mCodeEt).hint = "请输入密码"
        } else {
            findViewById<EditText>(R.id.mTelEt).hint = "请输入手机号码"
            findViewById<EditText>(R.id.mCodeEt).hint = "请输入密码"
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_login_5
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

    /**
     * 用户隐私协议的点击事件
     */
    inner class MyClickableSpan(private val url: String, private val title: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebsiteAt.start(widget.context,this.url,this.title)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    override fun onClick(view: View?) {
        if (view == findViewById<TextView>(R.id.mLoginBtn)) {
            // Only when checkValid accepts the phone and password fields is any request sent.
            if (viewModel.checkValid(findViewById<EditText>(R.id.mTelEt), findViewById<EditText>(R.id.mCodeEt))) {
                val map = HashMap<String, String>()
                map["account"] = findViewById<EditText>(R.id.mTelEt).text.toString()
                map["password"] = findViewById<EditText>(R.id.mCodeEt).text.toString()
                if (findViewById<TextView>(R.id.mLoginBtn).text.toString() == "登录") {
                    viewModel.apiLogin(map)
                } else {
                    // The password is compared with etSurePsd. On a mismatch a toast is shown and
                    // no request is made; the map still holds only account and password.
                    val p1 = findViewById<EditText>(R.id.mCodeEt).text.toString()
                    val p2 = findViewById<EditText>(R.id.etSurePsd).text.toString()
                    if(p1 == p2) {
                        viewModel.apiRegister(map)
                    } else {
                        ToastUtils.showShort("两次输入的密码不一致")
                    }
                }
            }
        } else if (view == findViewById<ImageView>(R.id.mLoginBack)) {
            KeyboardUtils.hideSoftInput(this)
            finish()
        } else if (view == findViewById<TextView>(R.id.tvRegister)) {
            // The mode flips and the title, button and toggle labels are rewritten before
            // clearInput runs, so clearInput sees the new button label.
            if(isLoginStatus){
                isLoginStatus = false
                findViewById<TextView>(R.id.tvTitle).text = "注册"
                findViewById<TextView>(R.id.mLoginBtn).text = "注册"
                findViewById<TextView>(R.id.tvRegister).text = "登录账号"
                // The confirmation row is visible only in register mode and is hidden again with
                // GONE, so it takes no space during login.
                findViewById<LinearLayout>(R.id.llSureAgain).visibility = View.VISIBLE
            } else {
                isLoginStatus = true
                findViewById<TextView>(R.id.tvTitle).text = "登录"
                findViewById<TextView>(R.id.mLoginBtn).text = "登录"
                findViewById<TextView>(R.id.tvRegister).text = "注册账号"
                findViewById<LinearLayout>(R.id.llSureAgain).visibility = View.GONE
            }
            clearInput()
        }
    }
}
