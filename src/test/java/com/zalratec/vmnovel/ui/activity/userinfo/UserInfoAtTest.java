/*
 * Robolectric tests of the profile screen UserInfoAt and its nickname editor UpDateUserInfoAt. The
 * helper launch starts the screen through UserInfoAt.Factory.launch and returns the intent it
 * fired. The helper open builds the screen from that intent and waits until the ID row has text,
 * which the tests treat as the profile being shown. The main test edits the nickname through the
 * editor's result, picks a sex, saves, replaces the avatar with a generated PNG, and then reopens
 * the screen to see the stored values. The other test expects LoginAt when no user was set up.
 */
package com.zalratec.vmnovel.ui.activity.userinfo;

import static com.zalratec.vmnovel.Servers.newUser;
import static com.zalratec.vmnovel.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.AccChangeEvent;
import com.zalratec.vmnovel.ui.activity.login.LoginAt;
import com.zalratec.vmnovel.ui.commonViews.SettingItemView;
import com.zalratec.vmnovel.utils.OkHttpUtil;
import io.reactivex.disposables.Disposable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAtTest {
    /**
     * A throwaway activity is needed only to call Factory.launch; the returned intent may target
     * UserInfoAt or LoginAt, depending on the login state.
     */
    private static Intent launch() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoAt.Factory.launch(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static UserInfoAt open() throws Exception {
        UserInfoAt a = Robolectric.buildActivity(UserInfoAt.class, launch()).setup().get();
        // A non-empty ID row is the test's sign that the profile has been filled in; callers read
        // the other rows only after that.
        waitFor(() -> !desc(a, R.id.sivId).isEmpty());
        return a;
    }

    private static String desc(Activity a, int id) {
        return ((SettingItemView) a.findViewById(id)).getDesc();
    }

    @Test
    public void withoutAPasswordLoginTheProfileOpensLogin() {
        assertEquals(LoginAt.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void theProfileSavesOnlyItsChangesAndANewAvatarWithItsUrl() throws Exception {
        newUser();
        UserInfoAt a = open();
        View save = a.findViewById(R.id.mSureBtn);
        // A new user has neither nickname nor sex, so both rows show 未设置 and the save button
        // starts unclickable.
        assertEquals("未设置未设置", desc(a, R.id.mNickNameTv) + desc(a, R.id.mSexTv));
        assertFalse(save.isClickable());

        a.findViewById(R.id.mNickNameTv).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        UpDateUserInfoAt editor = Robolectric.buildActivity(UpDateUserInfoAt.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.etNickName)).setText(" ");
        ArrayList<View> right = new ArrayList<>();
        editor.findViewById(R.id.mTitleBar).findViewsWithText(right, "保存", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        // The profile screen expects result code 11 from the editor; Robolectric does not pass
        // results between activities, so the test hands this result over itself through
        // receiveResult.
        assertEquals(11, shadowOf(editor).getResultCode());
        shadowOf(a).receiveResult(edit, 11, shadowOf(editor).getResultIntent());
        assertTrue(save.isClickable());
        save.performClick();
        // The blank nickname still counts as a change, which is why save became clickable, but
        // saving is refused with this toast.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // A second result sets the nickname to 小明 without reopening the editor; only the request
        // intent has to match.
        shadowOf(a).receiveResult(edit, 11, new Intent().putExtra("content", "小明"));
        a.findViewById(R.id.mSexTv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(android.R.id.list)).setValue(1);
        picker.findViewById(android.R.id.button1).performClick();
        save.performClick();
        // The success toast is the signal that the save went through; after it the button is
        // expected to be unclickable again.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(save.isClickable());

        // Clearing toasts ensures the later 修改成功 comes from the avatar change and not from the
        // earlier save.
        ShadowToast.reset();
        // Granting the permission first lets the gallery option go straight to its pick intent,
        // with no permission prompt.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.mHeadLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG is written so the Uri returned as the picked image points to a
            // decodable picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<AccChangeEvent> events = new ArrayList<>();
        // The subscription is made before the result is delivered, so the AccChangeEvent it
        // triggers cannot be missed; it is disposed as soon as one event has arrived.
        Disposable d = RxBus.getDefault().toObservable(AccChangeEvent.class).subscribe(events::add);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> !events.isEmpty());
        d.dispose();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The head URL carried by the event must give a non-null result from OkHttpUtil.get.
        assertNotNull(OkHttpUtil.INSTANCE.get(events.get(0).getHeadurl()));
        // Reopening loads the profile again, so reading 小明女 here shows the nickname and sex were
        // stored and not just displayed.
        UserInfoAt again = open();
        assertEquals("小明女", desc(again, R.id.mNickNameTv) + desc(again, R.id.mSexTv));
    }
}
