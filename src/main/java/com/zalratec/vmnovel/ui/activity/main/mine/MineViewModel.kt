/*
 * Holds the mine page's state and the commands that open its screens. refresh is called by the
 * fragment on each resume and by any login, logout or red-dot event on the bus. When the user is
 * logged in it fetches them from the book server and passes them to show, which sets every
 * observable field; when logged out, show gets null and resets them. Views of the page hand their
 * context in through the shared view command, and every click command starts its screen from that
 * stored Activity. A click before any view has bound therefore does nothing.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.app.Activity
import android.app.Application
import android.databinding.ObservableField
import android.view.View
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.net.observer.BaseResultObserver
import com.zalratec.vmnovel.ui.activity.costrecord.CostChaptersAt
import com.zalratec.vmnovel.ui.activity.detail.ShareAction
import com.zalratec.vmnovel.ui.activity.login.Login4At
import com.zalratec.vmnovel.ui.activity.login.Login5At
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.activity.order.MineOrderAt
import com.zalratec.vmnovel.ui.activity.settings.SettingAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.vip.Vip2At
import com.zalratec.vmnovel.ui.activity.vip.Vip3At
import com.zalratec.vmnovel.ui.activity.vip.Vip4At
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.utils.DateUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.RxBus

/**
 * The mine page (MineBinding): the user's name, id and VIP state from the book server, and the commands that open the
 * page's screens. The page's views hand themselves in through the view commands; the screens start from their activity.
 */
class MineViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    val title = ObservableField<String>()
    val name = ObservableField<String>()
    val id = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val vip = ObservableField(false)
    val levelVisibility = ObservableField(View.GONE)
    val vipBadgeVisibility = ObservableField(View.GONE)

    private var activity: Activity? = null
    /**
     * Each bound view overwrites the same field, so the last one to bind wins; a view whose
     * context is not an Activity makes the cast throw.
     */
    private val viewCommand = BindingCommand<View>(BindingConsumer { activity = it.context as Activity })
    val itemOneViewCommand = viewCommand
    val itemTwoViewCommand = viewCommand
    val itemFourViewCommand = viewCommand
    val itemSixViewCommand = viewCommand
    val vipViewCommand = viewCommand

    /**
     * A logged-in user goes to the user info screen; otherwise the click opens the login screen of
     * the template.
     */
    val headerClickCommand = open<Any> { if (UserManager.isLogin()) UserInfoAt.launch(it) else login(it) }
    val dividerClickCommand = headerClickCommand
    val vipTipClickCommand = open<Any>(::vip)
    val itemOneClickCommand = open<Any> { MineOrderAt.start(it) }
    val itemTwoClickCommand = BindingCommand(ShareAction.instance)
    val itemThreeClickCommand = open<Any> { CostChaptersAt.start(it) }
    val itemFourClickCommand = open<View> { UserPrefsAt.start(it) }
    val itemFiveClickCommand = vipTipClickCommand
    val itemSixClickCommand = open<View>(::login)
    val itemEightClickCommand = open<Any> { SettingAt.start(it) }

    /**
     * Subscribed once at construction. Every bus event reaches the filter, but only these two
     * types trigger refresh.
     */
    private val events = RxBus.getDefault().toObservable(Any::class.java)
        .filter { it is LoginInOrOutEvent || it is RedDotFlagEvent }.subscribe { refresh() }

    fun refresh() {
        // No request is made when logged out: show(null) resets the fields at once.
        if (!UserManager.isLogin()) return show(null)
        BookApi.getInstance().getUserInfo().subscribe(object : BaseResultObserver<UserInfoResp>() {
            override fun getClassType() = UserInfoResp::class.java

            override fun onSuccess(t: UserInfoResp) {
                // A reply whose code is not a success leaves every field as it was.
                if (FunUtils.isSuccess(t.code)) show(t.result)
            }
        })
    }

    private fun show(user: UserInfoResp.UserInfo?) {
        // The expiry is in seconds. An expiry of 1,700,000,000 against a clock of
        // 1,699,999,999,000 ms (1,699,999,999 s) makes the user VIP; no user or a null expiry
        // gives 0, which is never VIP.
        val expire = user?.vip_expire ?: 0
        val isVip = expire > System.currentTimeMillis() / 1000
        // A logged-in user with no nickname gets a fallback title here, while name stays null.
        title.set(if (user == null) "点击登录" else user.nickname ?: "未设置昵称")
        name.set(user?.nickname)
        id.set(user?.let { "ID：${it.user_id}" })
        subtitle.set(if (isVip) "有效期至 " + DateUtils.format(expire, "yyyy-MM-dd") else null)
        vip.set(isVip)
        levelVisibility.set(if (user == null) View.GONE else View.VISIBLE)
        vipBadgeVisibility.set(if (isVip) View.VISIBLE else View.GONE)
    }

    /**
     * Builds a command that runs start with the stored activity, or does nothing when no view has
     * handed one in yet.
     */
    private fun <T> open(start: (Activity) -> Unit) = BindingCommand<T>(BindingAction { activity?.let(start) })

    /** The login screen of the template_login string: "4" Login4At, "5" Login5At, else LoginAt. */
    private fun login(a: Activity) = when (FunUtils.getResourceString(R.string.template_login)) {
        "4" -> Login4At.start(a)
        "5" -> Login5At.start(a)
        else -> LoginAt.start(a)
    }

    private fun vip(a: Activity) {
        // Only the values "1" to "4" open a screen; any other value leaves the click without
        // effect.
        when (FunUtils.tmp_vip) {
            "1" -> VipAt.start(a)
            "2" -> Vip2At.start(a)
            "3" -> Vip3At.start(a)
            "4" -> Vip4At.start(a)
        }
    }

    /**
     * Disposing stops the bus subscription from refreshing a cleared view model.
     */
    override fun onCleared() = events.dispose()
}
