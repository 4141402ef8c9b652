/*
 * Robolectric tests for the order list screen and the VIP purchase screens it opens. row
 * optionally pulls to refresh, waits until the adapter reaches a position, lays the list out and
 * returns that row. text joins the texts of several views in a row, and started reports the class
 * name of the next started activity, or null if there is none. The tests check that an empty list
 * leads to recharge, that each VIP template picks its screen, that refused and paid purchases show
 * as failed and successful orders, and that a dead host gives a failure toast.
 */
package com.zalratec.vmnovel.ui.activity.order;

import static com.zalratec.vmnovel.Servers.deadUrl;
import static com.zalratec.vmnovel.Servers.drag;
import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.setString;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import billing.Billing;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.costrecord.CostChaptersAt;
import com.zalratec.vmnovel.ui.activity.vip.Vip2At;
import com.zalratec.vmnovel.ui.activity.vip.Vip3At;
import com.zalratec.vmnovel.ui.activity.vip.Vip4At;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineOrderAtTest {
    private static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Returns null when the click started nothing, which the template loop expects for its
        // last value.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The row, after a pull to refresh when pull is set. */
    private static View row(Activity a, int position, boolean pull) throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A 400-pixel drag on the refresh layout stands for the user's pull that reloads the list.
        if (pull) drag(a.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        // The list is measured and laid out at a fixed 720x1280, so view holders exist and
        // findViewHolderForAdapterPosition does not return null.
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(((TextView) row.findViewById(id)).getText()).append(' ');
        // Texts are joined by single spaces and the trailing space is trimmed, giving strings like
        // "充值成功".
        return sb.toString().trim();
    }

    @Test
    public void aPurchaseTheBillingRefusesShowsAsAFailedOrder() throws Exception {
        newUser();
        MineOrderAt orders = Robolectric.buildActivity(MineOrderAt.class).setup().get();
        // A new user has no orders, so the empty layout with its recharge button appears.
        waitFor(() -> orders.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        TextView recharge = orders.findViewById(R.id.tvbutton);
        assertEquals("去充值", recharge.getText().toString());
        recharge.performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(VipAt.class.getName(), intent.getComponent().getClassName());
        // VipAt is built from the intent the recharge button started, and row 1 is its second
        // product.
        View offer = row(Robolectric.buildActivity(VipAt.class, intent).setup().get(), 1, false);
        assertEquals("季卡会员 68.00元", text(offer, R.id.tvProductName, R.id.tvPrice));
        offer.performClick();
        // Billing is not set to paid, so the purchase is refused and a toast reports it.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // Pulling to refresh reloads the order list, and the refused purchase appears as a failed
        // order at row 0.
        assertEquals("充值失败 季卡会员 68.00元 在线支付",
                text(row(orders, 0, true), R.id.tvStatus, R.id.tvProductName, R.id.tvPrice, R.id.tvPayWay));
        assertEquals(View.GONE, orders.findViewById(R.id.noDataLayout).getVisibility());
        ArrayList<View> action = new ArrayList<>();
        // The title's action is located by its text, since no view id is used for it.
        orders.findViewById(R.id.titleView).findViewsWithText(action, "消费记录", View.FIND_VIEWS_WITH_TEXT);
        action.get(0).performClick();
        assertEquals(CostChaptersAt.class.getName(), started(orders));
    }

    @Test
    public void eachVipTemplateOpensItsScreenWhereAPaidPurchaseSucceeds() throws Exception {
        newUser();
        MineOrderAt orders = Robolectric.buildActivity(MineOrderAt.class).setup().get();
        String[] screens = {Vip2At.class.getName(), Vip3At.class.getName(), Vip4At.class.getName(), null};
        for (int i = 0; i < 4; i++) {
            // Sets tmp_vip to 2, 3, 4 and 5 in turn; 5 starts no activity, so its expected screen
            // is null.
            setString(R.string.tmp_vip, String.valueOf(i + 2));
            orders.findViewById(R.id.tvbutton).performClick();
            assertEquals(screens[i], started(orders));
        }
        Billing.setPaid(true);
        try {
            // The first product on Vip4At is bought while billing is paid, and finally restores
            // the unpaid state.
            row(Robolectric.buildActivity(Vip4At.class).setup().get(), 0, false).performClick();
            waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Billing.setPaid(false);
        }
        assertEquals("充值成功", text(row(orders, 0, true), R.id.tvStatus));
    }

    @Test
    public void aFailedReplyShowsTheFailureToast() throws Exception {
        // Storing the dead URL as the main host makes the order request fail, which shows the
        // failure toast.
        SPUtils.getInstance().put(PrefKeys.hostMainKey, deadUrl());
        Robolectric.buildActivity(MineOrderAt.class).setup();
        waitFor(() -> "订单获取失败，请稍后在试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
