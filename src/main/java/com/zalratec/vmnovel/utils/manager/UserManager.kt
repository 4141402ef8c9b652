package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.RegisterResp
import com.zalratec.vmnovel.data.entity.UserInfoResp

/** The logged-in user, kept in preferences as the login_info the book server sent. */
object UserManager {
    private const val loginInfoKey = "login_info"
    private const val userInfoKey = "user_info"

    fun isLogin(): Boolean = !getToken().isNullOrEmpty()

    fun userLogin(loginInfo: RegisterResp.LoginInfo?) {
        if (loginInfo != null) SPUtils.getInstance().put(loginInfoKey, Gson().toJson(loginInfo))
    }

    fun getToken(): String? =
        Gson().fromJson(SPUtils.getInstance().getString(loginInfoKey, null), RegisterResp.LoginInfo::class.java)?.token

    /** Every login here is with an account and its password. */
    fun isPsdLogin(): Boolean = isLogin()

    fun saveUserInfo(userInfo: UserInfoResp.UserInfo) = SPUtils.getInstance().put(userInfoKey, Gson().toJson(userInfo))

    fun userLogout() {
        SPUtils.getInstance().put(loginInfoKey, null)
        SPUtils.getInstance().put(userInfoKey, null)
    }
}
