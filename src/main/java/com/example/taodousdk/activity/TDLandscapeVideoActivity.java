/*
 * Plays an ad video fullscreen, with the ad's icon, name, description and action button, plus
 * sound and close controls. onCreate reads the ad from the intent, binds views and data, sizes the
 * texture view for portrait videos, and then starts a VideoPlayer on it. While the page is
 * resumed, a java.util.Timer runs TickTask every second. onStop pauses the player and cancels the
 * timer, and onResume resumes the player and restarts the timer. The back key is consumed and does
 * nothing, so back presses never close this page.
 */
package com.example.taodousdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.mac.AdImageLoader;
import com.example.taodousdk.mac.AppInstallUtil;
import com.example.taodousdk.mac.VideoPlayer;

import java.util.Timer;

public class TDLandscapeVideoActivity extends Activity {
    private final static String PARAMS_KEY = "PARAMS_AD";
    AdInfo adInfo;

    private ImageView soundButton;

    private TextView nameText;
    private TextView infoText;
    ImageView appIcon;
    private TextView downloadButton;
    ImageView closeButton;
    /**
     * Sound starts on; toggleSound flips this flag and keeps the icon and the player in step with
     * it.
     */
    private boolean soundOn = true;

    private Timer timer;

    int countdown = 0;
    TextView timeText;

    VideoPlayer player;
    int elapsedSeconds;

    /**
     * Does nothing when no timer is running; otherwise it stops future ticks and clears the field
     * so startTimer creates a fresh Timer.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static void launch(Context context, AdInfo adInfo) {
        try {
            Intent intent = new Intent(context, TDLandscapeVideoActivity.class);
            intent.putExtra(PARAMS_KEY, adInfo);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Any running timer is cancelled first, so repeated onResume calls never leave two timers
     * ticking. The first tick comes one second after scheduling and then once per second, on the
     * Timer's own background thread.
     */
    final void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.timer = new Timer();
        this.timer.schedule(new TickTask(this), 1000, 1000);
    }

    final void toggleSound() {
        soundOn = !soundOn;
        if (soundOn) {
            soundButton.setImageResource(R.drawable.ks_sound_open);
            player.openSound();
        } else {
            soundButton.setImageResource(R.drawable.ks_sound_close);
            player.closeSound();
        }
    }

    private void onBackKey() {
    }

    @SuppressLint("HandlerLeak")
    final Handler timerHandler = new TimerMessageHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // player is created in onCreate, which runs before the first onResume, so it is non-null
        // here.
        player.resume();

        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing in onStop rather than onPause keeps playback and ticks going while the page is
        // only partly covered.
        player.pause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is swallowed by returning true after calling an empty method, so the system
            // never finishes the activity on back.
            case KeyEvent.KEYCODE_BACK:
                onBackKey();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindData() {

        new AdImageLoader().load(this, Integer.parseInt(adInfo.id), adInfo.iconUrl, new VideoIconImageCallback(this));

        nameText.setText(adInfo.appName);
        infoText.setText(adInfo.appDesc);
        if (adInfo.actionType.equals("1")) {
            downloadButton.setText("下载");
            if (AppInstallUtil.isInstalled(this, adInfo.packageName)) {
                downloadButton.setText("打开");
            }
        } else {
            downloadButton.setText("查看详情");
        }
    }

    private void bindViews() {
        appIcon = (ImageView) findViewById(R.id.iv_apk_icon);
        nameText = (TextView) findViewById(R.id.tv_apk_name);
        infoText = (TextView) findViewById(R.id.tv_apk_info);
        timeText = (TextView) findViewById(R.id.tv_time);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        soundButton = (ImageView) findViewById(R.id.iv_sound);
        downloadButton = (TextView) findViewById(R.id.tv_apk_download);

        // The close button is made visible only when closeMode is 2; otherwise it keeps whatever
        // visibility the layout declares.
        if (adInfo.closeMode == 2) {
            closeButton.setVisibility(View.VISIBLE);
        }
        bindData();

        downloadButton.setOnClickListener(new VideoDownloadClickListener(this));

        closeButton.setOnClickListener(new VideoCloseClickListener(this));
        soundButton.setOnClickListener(new SoundClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // adInfo is read before super.onCreate and the window setup, because every later step of
        // onCreate dereferences it.
        adInfo = (AdInfo) getIntent().getSerializableExtra(PARAMS_KEY);

        // The feature and flags must be set before setContentView below, as Android requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ks_landscape_video);

        bindViews();

        TextureView textureView = (TextureView) findViewById(R.id.textureview);
        // For a portrait video, the view takes the full screen height and a width that keeps the
        // aspect ratio. For example, a 720x1280 video on a 1080-pixel-high screen gives a width of
        // 1080*720/1280 = 607. Multiplying before dividing avoids losing the ratio to integer
        // division. Landscape or square videos keep the layout's size.
        if (adInfo.videoHeight > adInfo.videoWidth) {
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            params.width = dm.heightPixels * adInfo.videoWidth / adInfo.videoHeight;
            params.height = dm.heightPixels;
            textureView.setLayoutParams(params);
        }

        // The player is created last, after the texture view is sized; playback events come back
        // through VideoPlayCallback.
        player = new VideoPlayer(this);
        player.play(textureView, new VideoPlayCallback(this));
    }
}
