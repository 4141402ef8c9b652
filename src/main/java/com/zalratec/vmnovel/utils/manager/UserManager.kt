package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.RegisterResp

/** The logged-in user, kept in preferences as the login_info the book server sent. */
object UserManager {
    private const val loginInfoKey = "login_info"

    fun isLogin(): Boolean = !getToken().isNullOrEmpty()

    fun userLogin(loginInfo: RegisterResp.LoginInfo?) {
        if (loginInfo != null) SPUtils.getInstance().put(loginInfoKey, Gson().toJson(loginInfo))
    }

    fun getToken(): String? =
        Gson().fromJson(SPUtils.getInstance().getString(loginInfoKey, null), RegisterResp.LoginInfo::class.java)?.token
}
