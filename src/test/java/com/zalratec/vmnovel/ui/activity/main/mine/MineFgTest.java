/*
 * Robolectric tests for the "mine" page hosted in a plain FragmentActivity. show builds the
 * activity through a controller, so a test can later pause and resume it to make the page reload.
 * The helpers text, vipLook and opens read texts, VIP colours and visibility, and the screen a
 * click starts. One test covers a logged-in user before and after a VIP purchase and the screen
 * each row opens. The other covers the logged-out page, template-dependent login and VIP screens,
 * and a refresh driven by a login event.
 */
package com.zalratec.vmnovel.ui.activity.main.mine;

import static android.os.Looper.getMainLooper;
import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.useAdApis;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import billing.Billing;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent;
import com.zalratec.vmnovel.ui.activity.costrecord.CostChaptersAt;
import com.zalratec.vmnovel.ui.activity.login.Login4At;
import com.zalratec.vmnovel.ui.activity.login.Login5At;
import com.zalratec.vmnovel.ui.activity.login.LoginAt;
import com.zalratec.vmnovel.ui.activity.order.MineOrderAt;
import com.zalratec.vmnovel.ui.activity.settings.SettingAt;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt;
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt;
import com.zalratec.vmnovel.ui.activity.vip.Vip3At;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import com.zalratec.vmnovel.utils.manager.UserManager;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineFgTest {
    private FragmentActivity host;

    private ActivityController<FragmentActivity> show() {
        // buildActivity(...).setup() keeps the controller, unlike setupActivity, so the test can
        // call pause() and resume() later.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = c.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFg()).commitNow();
        // Runs the work the page posted to the main looper while it was being created.
        shadowOf(getMainLooper()).idle();
        return c;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** The background colours of the VIP card and of its button, and the VIP badge's visibility. */
    private String vipLook() {
        // For example "ff7e57c2 ffd9483b 8" is the card colour, the button colour, and visibility
        // 8 (View.GONE); after purchase the last value is 0 (View.VISIBLE).
        return Integer.toHexString(color(R.id.rlVipBackground)) + " " + Integer.toHexString(color(R.id.tvVipTip)) + " "
                + host.findViewById(R.id.llVipBadge).getVisibility();
    }

    private int color(int id) {
        // Casting to GradientDrawable means both views must have shape backgrounds, and the colour
        // read is the ColorStateList default.
        return ((GradientDrawable) host.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    private String opens(int id) {
        host.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aUsersNameIdAndVipStateShowAndEachRowOpensItsScreen() throws Exception {
        newUser();
        String url = useAdApis(), user = "{\"token\":\"" + UserManager.INSTANCE.getToken() + "\",";
        // The nickname is set on the server before the page is shown, so the page's first load
        // already returns it.
        OkHttpUtil.INSTANCE.post(url + "user/update_info", user + "\"nickname\":\"小明\"}");
        ActivityController<FragmentActivity> c = show();
        waitFor(() -> "小明".equals(text(R.id.tvSubtitle)));
        // The ID line is a full-width colon followed only by digits.
        assertTrue(text(R.id.tvUserName).matches("ID：\\d+"));
        assertEquals("普通用户 开通会员", text(R.id.tvVipStatus) + " " + text(R.id.tvVipTip));
        assertEquals("ff7e57c2 ffd9483b 8", vipLook());

        // Billing counts as paid only around this order, and finally resets it even if the post
        // throws, so later code sees unpaid billing.
        Billing.setPaid(true);
        try {
            OkHttpUtil.INSTANCE.post(url + "order/create", user + "\"product_id\":1}");
        } finally {
            Billing.setPaid(false);
        }
        // Pausing and resuming makes the page load the user again and pick up the new VIP state.
        c.pause().resume();
        waitFor(() -> "VIP会员 续费会员".equals(text(R.id.tvVipStatus) + " " + text(R.id.tvVipTip)));
        assertEquals("ffd9483b ff222222 0", vipLook());
        assertTrue(text(R.id.tvUserId).startsWith("有效期至 "));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so
        // tvVipTip and itemFive both lead to VipAt.
        int[] rows = {R.id.ivHeader, R.id.itemOne, R.id.itemThree, R.id.itemFour, R.id.tvVipTip, R.id.itemFive,
                R.id.itemSix, R.id.itemSeven, R.id.itemEight};
        Class<?>[] screens = {UserInfoAt.class, MineOrderAt.class, CostChaptersAt.class, UserPrefsAt.class, VipAt.class,
                VipAt.class, LoginAt.class, UserInfoAt.class, SettingAt.class};
        for (int i = 0; i < rows.length; i++) assertEquals(screens[i].getName(), opens(rows[i]));
        host.findViewById(R.id.itemTwo).performClick();
        // itemTwo starts a chooser intent, so its action is compared, not a component.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void loggedOutTheHeaderOpensTheTemplatesLoginAndALoginRefreshesThePage() throws Exception {
        useBookServer();
        show();
        assertEquals("点击登录", text(R.id.tvSubtitle));
        // Logged out, the page shows a login prompt and hides the level row.
        assertEquals(View.GONE, host.findViewById(R.id.llLevel).getVisibility());
        // The template string is changed before each click, so the header reads it at click time
        // and starts Login4At, then Login5At.
        setString(R.string.template_login, "4");
        assertEquals(Login4At.class.getName(), opens(R.id.ivHeader));
        setString(R.string.template_login, "5");
        assertEquals(Login5At.class.getName(), opens(R.id.ivHeader));
        setString(R.string.tmp_vip, "3");
        assertEquals(Vip3At.class.getName(), opens(R.id.tvVipTip));

        newUser();
        // A new user plus a login event refreshes the page in place, and the nickname placeholder
        // and level row appear.
        RxBus.getDefault().post(new LoginInOrOutEvent(true));
        waitFor(() -> "未设置昵称".equals(text(R.id.tvSubtitle)));
        assertEquals(View.VISIBLE, host.findViewById(R.id.llLevel).getVisibility());
    }
}
