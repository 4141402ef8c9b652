/*
 * Runs the login and bind requests for LoginAt. It validates input first, and on a success code it
 * stores the login info and fetches the free-ad expiry. Both request methods follow one pattern:
 * call showDialog, subscribe a BaseResultObserver whose onFinish dismisses the dialog, then branch
 * on FunUtils.isSuccess(resp.code). A success code leads into apiVideoFreeAd, which opens a second
 * dialog and request and calls finish() once that request completes. A failing code posts to
 * clearInput, so the activity wipes its fields, and the server message is shown as a toast.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import android.widget.EditText
import com.blankj.utilcode.util.RegexUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.FreeTimeResp
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.RegisterResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.NetworkUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.bus.RxBus
import java.util.HashMap

class LoginViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Observed by LoginAt; only the emission matters, not its value.
     */
    var clearInput = MutableLiveData<Boolean>()

    /**
     * The map carries "account" and "password" as built in LoginAt.onClick.
     */
    fun apiRegister(map: HashMap<String, String>) {
        showDialog()
        val obsLogin = BookApi.getInstance().register(map)

        obsLogin.subscribe(object : BaseResultObserver<RegisterResp>() {
            override fun getClassType(): Class<RegisterResp> {
                return RegisterResp::class.java
            }

            // The failure reason itself is not shown; only a fixed toast appears.
            override fun onFail(reason: String) {
                ToastUtils.showSingleToast("绑定失败")
            }

            // Dismisses the dialog opened at the start, whatever the outcome.
            override fun onFinish(isSuc: Boolean, registerResp: RegisterResp?, error: Throwable?) {
                dismissDialog()
            }

            override fun onSuccess(resp: RegisterResp) {
                if (FunUtils.isSuccess(resp.code)) {
                    // login_info is passed as null when result is null, because of the safe call.
                    UserManager.userLogin(resp.result?.login_info)

                    apiVideoFreeAd()
                    ToastUtils.showToast("绑定成功")

                } else {
                    // postValue delivers the value to main-thread observers even when this
                    // callback runs on another thread.
                    clearInput.postValue(true)
                    ToastUtils.showSingleToast(resp.message)
                }
            }
        })
    }

    /**
     * 视频去广告
     */
    fun apiVideoFreeAd() {

        // The login event is broadcast before the free-time request, so listeners receive it even
        // if that request fails.
        FunUtils.apiGetCostChapters()
        RxBus.getDefault().post(LoginInOrOutEvent(true))

        showDialog()
        var api = BookApi.getInstance()
        api.getFreeTime().subscribe(object : BaseResultObserver<FreeTimeResp>() {
            override fun getClassType(): Class<FreeTimeResp> {
                return FreeTimeResp::class.java
            }

            override fun onSuccess(resp: FreeTimeResp) {
                super.onSuccess(resp)
                if (FunUtils.isSuccess(resp.code)) {
                    // free_expire is read only on a success code, and result is asserted non-null
                    // there.
                    XsApp.getInstance().setFreeExpire(resp.result!!.free_expire)
                }
            }

            override fun onFinish(isSuc: Boolean, respSu: FreeTimeResp?, e: Throwable?) {
                super.onFinish(isSuc, respSu, e)
                dismissDialog()
                // Called in every outcome, after the dialog is dismissed.
                finish()

            }
        })


    }

    /**
     * Checks run in order and stop at the first failure with a single toast: account length,
     * password length, network, then RegexUtils.isZh on either value. For example, an account of 5
     * or 21 characters fails the range 6..20, while 6 or 20 characters pass.
     */
    fun checkValid(mTelEt: EditText, mCodeEt: EditText): Boolean {
        val phone = mTelEt.text.toString()
        if (TextUtils.isEmpty(phone) || phone.length !in 6..20) {
            ToastUtils.showSingleToast("用户名位数为6~20以内")
            return false
        }

        val code = mCodeEt.text.toString()
        if (TextUtils.isEmpty(code) || code.length !in 6..20) {
            ToastUtils.showSingleToast("密码位数为6~20以内")
            return false
        }
        // Network is checked only after both lengths pass, so a bad field is reported even when
        // offline.
        if (!NetworkUtils.isConnected(XsApp.getInstance())) {
            ToastUtils.showSingleToast("请检查您的网络")
            return false
        }
        if (RegexUtils.isZh(phone) || RegexUtils.isZh(code)) {
            ToastUtils.showSingleToast("请不要输入中文字符")
            return false
        }

        return true
    }

    /**
     * Mirrors apiRegister against the login endpoint, with the same dialog, success and failure
     * handling.
     */
    fun apiLogin(map: HashMap<String, String>) {
        showDialog()
        val obsLogin = BookApi.getInstance().login(map)
        obsLogin.subscribe(object : BaseResultObserver<RegisterResp>() {
            override fun getClassType(): Class<RegisterResp> {
                return RegisterResp::class.java
            }

            override fun onFail(reason: String) {
                ToastUtils.showSingleToast("登录失败")
            }

            override fun onFinish(isSuc: Boolean, registerResp: RegisterResp?, error: Throwable?) {
                dismissDialog()
            }

            override fun onSuccess(resp: RegisterResp) {
                if (FunUtils.isSuccess(resp.code)) {
                    UserManager.userLogin(resp.result?.login_info)

                    apiVideoFreeAd()
                    ToastUtils.showToast("登录成功")

                } else {
                    clearInput.postValue(true)

                    ToastUtils.showSingleToast(resp.message)
                }
            }
        })
    }
}
