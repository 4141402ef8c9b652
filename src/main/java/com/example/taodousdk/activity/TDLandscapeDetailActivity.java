/*
 * Shows a fullscreen landscape detail page for one ad passed in the launching intent. launch puts
 * the ad into the intent extras, and onCreate reads it back before inflating the layout. initViews
 * then binds the views, fills them through refreshUi, and wires the close and download listeners.
 * refreshUi starts two asynchronous image loads and an endless wobble animation on the action
 * button, which onDestroy cancels.
 */
package com.example.taodousdk.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.mac.AdImageLoader;
import com.example.taodousdk.mac.AppInstallUtil;

public class TDLandscapeDetailActivity extends Activity {

    /**
     * Extra key shared by launch and onCreate; both must use the same value or adInfo comes back
     * null.
     */
    private final static String PARAMS_KEY = "PARAMS_AD";
    AdInfo adInfo;

    private ImageView closeButton;
    ImageView background;
    ImageView appIcon;
    private TextView nameText;
    private TextView infoText;
    private TextView downloadButton;
    private ObjectAnimator rotateAnimator;

    private void initViews() {

        closeButton = (ImageView) findViewById(R.id.iv_close);
        appIcon = (ImageView) findViewById(R.id.iv_apk_icon);
        nameText = (TextView) findViewById(R.id.tv_apk_name);
        infoText = (TextView) findViewById(R.id.tv_apk_info);
        downloadButton = (TextView) findViewById(R.id.tv_apk_download);
        background = (ImageView) findViewById(R.id.bg);

        // Runs only after every findViewById above, because it writes into those fields.
        refreshUi();

        closeButton.setOnClickListener(new CloseClickListener(this));

        downloadButton.setOnClickListener(new DownloadClickListener(this));

    }

    private void refreshUi() {
        // The ad id is parsed as an int for the loader, so a non-numeric id throws
        // NumberFormatException and stops the page setup.
        new AdImageLoader().load(this, Integer.parseInt(adInfo.id), adInfo.imageUrl, new BackgroundImageCallback(this));
        new AdImageLoader().load(this, Integer.parseInt(adInfo.id), adInfo.iconUrl, new IconImageCallback(this));

        nameText.setText(adInfo.appName);
        infoText.setText(adInfo.appDesc);
        // actionType "1" gets a download label, or an open label when the package is already
        // installed; any other value gets a view-details label. actionType must be non-null here.
        if (adInfo.actionType.equals("1")) {
            downloadButton.setText("下载");
            if (AppInstallUtil.isInstalled(this, adInfo.packageName)) {
                downloadButton.setText("打开");
            }
        } else {
            downloadButton.setText("查看详情");
        }
        // 旋转
        rotateAnimator = ObjectAnimator.ofFloat(downloadButton, "rotation", 0f, 12f, -12f, 0f);
        // One cycle goes 0 to 12 to -12 to 0 degrees in 1.1 s and repeats until the page is destroyed.
        rotateAnimator.setDuration(1100);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    public static void launch(Context context, AdInfo adInfo) {
        // Any exception from building or starting the intent is swallowed, so callers get no
        // signal that the page did not open.
        try {
            Intent intent = new Intent(context, TDLandscapeDetailActivity.class);
            intent.putExtra(PARAMS_KEY, adInfo);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so initViews can use it; the ad travels as a Serializable
        // extra.
        adInfo = (AdInfo) getIntent().getSerializableExtra(PARAMS_KEY);

        // The window feature and fullscreen flags must be set before setContentView, which Android
        // requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_ks_landscape_detail);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the infinite animation so it no longer drives a view of the destroyed page.
        rotateAnimator.cancel();
        super.onDestroy();
    }
}
