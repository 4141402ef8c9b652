/*
 * Tests the login screens: bind and login modes, input checks before any request, binding a new
 * account, login with the right and wrong password, a failing server, the register toggle on
 * Login5At, and the agreement and privacy links. send fills the account and password fields and
 * clicks the login button. Tests that reach the server first call useBookServer. newAccount makes
 * a fresh account name so each test registers its own user.
 */
package com.zalratec.vmnovel.ui.activity.login;

import static com.zalratec.vmnovel.Servers.deadUrl;
import static com.zalratec.vmnovel.Servers.useBookServer;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.PrefKeys;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent;
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent;
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt;
import com.zalratec.vmnovel.utils.manager.UserManager;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static <T extends Activity> T open(Class<T> type) {
        // Builds the screen with no intent, its default start.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void send(Activity a, String account, String password) {
        ((EditText) a.findViewById(R.id.mTelEt)).setText(account);
        ((EditText) a.findViewById(R.id.mCodeEt)).setText(password);
        a.findViewById(R.id.mLoginBtn).performClick();
    }

    private static String newAccount() {
        // "u" followed by at most 11 digits of nanoTime, so names differ from run to run.
        return "u" + System.nanoTime() % 100_000_000_000L;
    }

    private static float size(Activity a, int id) {
        // Comparing text sizes shows which mode label is emphasized: the larger one is the current
        // mode.
        return ((TextView) a.findViewById(id)).getTextSize();
    }

    @Test
    public void bindScreensOpenInBindModeAndTheTabsSwitch() {
        // Both screens open in bind mode, and tvLogin switches them to login mode.
        for (Class<? extends Activity> type : List.of(LoginAt.class, Login4At.class)) {
            Activity a = open(type);
            assertEquals("绑定", text(a, R.id.mLoginBtn));
            assertEquals("请输入绑定的手机号", ((EditText) a.findViewById(R.id.mTelEt)).getHint().toString());
            assertTrue(size(a, R.id.tvRegister) > size(a, R.id.tvLogin));
            a.findViewById(R.id.tvLogin).performClick();
            assertEquals("登录", text(a, R.id.mLoginBtn));
            assertEquals("请输入登录的密码", ((EditText) a.findViewById(R.id.mCodeEt)).getHint().toString());
            assertTrue(size(a, R.id.tvLogin) > size(a, R.id.tvRegister));
        }
    }

    @Test
    public void invalidInputOrNoNetworkShowsItsToastAndSendsNothing() {
        Activity a = open(LoginAt.class);
        // Each row holds an account, a password and the toast expected. The account is too short,
        // then the password is too short, then either one holds Chinese characters.
        String[][] cases = {{"12345", "123456", "用户名位数为6~20以内"}, {"123456", "12345", "密码位数为6~20以内"},
                {"abc中文123", "123456", "请不要输入中文字符"}, {"123456", "abc中文123", "请不要输入中文字符"}};
        for (String[] c : cases) {
            send(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login is refused before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        send(a, "123456", "123456");
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
        // No loading dialog was ever shown, so nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bindCreatesTheAccountAndTheShelfSyncs() throws Exception {
        useBookServer();
        Activity a = open(LoginAt.class);
        // Binding an unknown account creates it, logs in and finishes the screen.
        send(a, newAccount(), "secret1");
        waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.INSTANCE.isLogin());

        List<Object> events = new ArrayList<>();
        Disposable d = RxBus.getDefault().toObservable(UpdateBookFlagEvent.class).subscribe(events::add);
        List<Books.Book> shelf = XsApp.getInstance().getBookList();
        // Puts book 2 on the shelf with only its id set. The sync that opening Login4At starts
        // must fill in its name from the server.
        shelf.add(new Books.Book(2, null, null, null, null, 0, 0, null, 0, 0));
        open(Login4At.class);
        // The shelf sync ends with an UpdateBookFlagEvent on RxBus.
        waitFor(() -> !events.isEmpty());
        d.dispose();
        assertEquals("长安夜雨", shelf.get(0).getBook_name());
    }

    @Test
    public void loginNeedsTheRightPassword() throws Exception {
        useBookServer();
        String account = newAccount();
        send(open(LoginAt.class), account, "secret1");
        waitFor(UserManager.INSTANCE::isLogin);

        Activity a = open(Login5At.class);
        send(a, account, "wrong12");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password clears both fields.
        assertEquals("", text(a, R.id.mTelEt) + text(a, R.id.mCodeEt));

        List<Object> events = new ArrayList<>();
        Disposable d = RxBus.getDefault().toObservable(LoginInOrOutEvent.class).subscribe(events::add);
        // Sets a value that the login must reset to 0.
        XsApp.getInstance().setFreeExpire(-1);
        send(a, account, "secret1");
        // The login finishes the screen and saves the spent chapters, an empty list for the new
        // account.
        waitFor(() -> a.isFinishing() && SPUtils.getInstance().getString(PrefKeys.costChaptersKey, null) != null);
        d.dispose();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((LoginInOrOutEvent) events.get(0)).isLogin());
        assertEquals(0, XsApp.getInstance().getFreeExpire());
        assertEquals("[]", SPUtils.getInstance().getString(PrefKeys.costChaptersKey, null));
    }

    @Test
    public void unreachableServerFailsTheLogin() throws Exception {
        SPUtils.getInstance().put(PrefKeys.hostMainKey, deadUrl());
        Activity a = open(LoginAt.class);
        // Switches to login mode before sending to the unreachable host.
        a.findViewById(R.id.tvLogin).performClick();
        send(a, newAccount(), "secret1");
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the loading dialog closes and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void login5TogglesRegisterChecksTheConfirmationAndRegisters() throws Exception {
        useBookServer();
        Activity a = open(Login5At.class);
        View toggle = a.findViewById(R.id.tvRegister);
        toggle.performClick();
        // Toggling to register changes the title, the button and the toggle's own label, and shows
        // the confirmation field.
        assertEquals("注册注册登录账号", text(a, R.id.tvTitle) + text(a, R.id.mLoginBtn) + text(a, R.id.tvRegister));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSureAgain).getVisibility());

        String account = newAccount();
        ((EditText) a.findViewById(R.id.etSurePsd)).setText("secret2");
        send(a, account, "secret1");
        // The mismatch is caught before any request, so no dialog appears.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) a.findViewById(R.id.etSurePsd)).setText("secret1");
        send(a, account, "secret1");
        waitFor(a::isFinishing);
        assertTrue(UserManager.INSTANCE.isLogin());

        Activity b = open(Login5At.class);
        b.findViewById(R.id.tvRegister).performClick();
        b.findViewById(R.id.tvRegister).performClick();
        // Two toggles bring the screen back to login mode with the confirmation field gone.
        assertEquals("登录登录注册账号", text(b, R.id.tvTitle) + text(b, R.id.mLoginBtn) + text(b, R.id.tvRegister));
        assertEquals(View.GONE, b.findViewById(R.id.llSureAgain).getVisibility());
    }

    @Test
    public void agreementAndPrivacyLinksOpenWebsiteAt() {
        Activity a = open(Login5At.class);
        TextView tip = a.findViewById(R.id.tvTip);
        Spanned spanned = (Spanned) tip.getText();
        // Each row holds the link text in the tip, the title expected on the web screen and the
        // URL expected there.
        String[][] links = {{"《用户协议》", "用户协议", a.getString(R.string.AGREEMENT_URL)},
                {"《隐私政策》", "隐私权协议", a.getString(R.string.PRIVACY_URL)}};
        for (String[] link : links) {
            int start = spanned.toString().indexOf(link[0]);
            // Finds the clickable span at the link text's first character and clicks it. The span
            // starts WebsiteAt, which is then built from that intent.
            spanned.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(tip);
            Intent intent = shadowOf(a).getNextStartedActivity();
            WebsiteAt page = Robolectric.buildActivity(WebsiteAt.class, intent).setup().get();
            assertEquals(link[1], text(page, R.id.tvTitle));
            assertEquals(link[2], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
