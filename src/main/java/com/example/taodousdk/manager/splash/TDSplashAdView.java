/*
 * Shows a splash ad inside a LinearLayout that takes the host container's layout parameters.
 * loadAd fetches the placement's configuration from TDSDK and reads platform, appID, posID,
 * orderNo and adID from the JSON. initView then picks a Gdt or Jw splash adapter and sets platId.
 * The adapter is handed this view, the ids and a callback that forwards each event to the caller's
 * SplashAdCallBack when one is set, and reports shows, clicks and failures through adState using
 * the stored adID and orderNo. destroy empties the view and drops the caller's callback.
 */
package com.example.taodousdk.manager.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.net.AdRequest;
import com.example.taodousdk.platform.splash.GdtSplashAd;
import com.example.taodousdk.platform.splash.JwSplashAd;
import com.example.taodousdk.platform.splash.SplashAd;
import com.example.taodousdk.mac.AdErrorCode;
import com.example.taodousdk.mac.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDSplashAdView extends LinearLayout {

    /**
     * Set through setSplashAdCallBack and cleared by destroy; every forward checks it for null, so
     * events arriving after destroy are not passed on.
     */
    private SplashAdCallBack splashAdCallBack;
    /**
     * Set by initView before the adapter's loadAd arguments are read, and used later by adState.
     */
    private int platId;
    private Activity activity;
    private String adPlcID;
    private ViewGroup viewGroup;
    private String platform;
    private int adID;
    private String orderNo;
    private JSONArray adData;

    public TDSplashAdView(Activity context, String adPlcID, ViewGroup viewGroup) {
        super(context);
        this.activity = context;
        this.adPlcID = adPlcID;
        this.viewGroup = viewGroup;
        // The container's layout params are copied onto this view, so viewGroup must be non-null
        // when the view is constructed.
        setLayoutParams(viewGroup.getLayoutParams());
    }

    /**
     * 渠道匹配
     */
    public void loadAd() {
        TDSDK.getInstance().requestSplashAdInfo(activity, adPlcID, 1, new AdRequest.AdRequestListener() {
            @Override
            public void onSuccess(Object... message) {
                // Any exception in this block, including a missing JSON key or an unknown platform,
                // is logged and reaches the caller's onAdFail.
                try {
                    JSONObject jsonObject = (JSONObject) message[0];
                    platform = jsonObject.getString("platform");
                    String appID = jsonObject.getString("appID");
                    String posID = jsonObject.getString("posID");
                    // orderNo and adID go into fields because adState sends them with every later
                    // report.
                    orderNo = jsonObject.getString("orderNo");
                    adID = jsonObject.getInt("adID");
                    // The receiver initView(platform) is evaluated before the argument list, so
                    // the platId passed below is the value just set for this platform; for "tt" or
                    // an unknown value initView returns null and this call throws.
                    initView(platform)
                            .loadAd(activity,
                                    TDSplashAdView.this
                                    , appID
                                    , posID
                                    , platId
                                    , orderNo
                                    , new SplashAdCallBack() {
                                        @Override
                                        public void onAdShow() {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdShow();
                                            }
                                            // Reported states are 0 for show, 2 for click and 4
                                            // for failure; close, cached, skip and completion are
                                            // forwarded only.
                                            adState(0, "");
                                        }

                                        @Override
                                        public void onAdClose() {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdClose();
                                            }
                                        }

                                        @Override
                                        public void onAdClick() {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdClick();
                                            }
                                            adState(2, "");
                                        }

                                        @Override
                                        public void onAdCached() {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdCached();
                                            }
                                        }

                                        @Override
                                        public void onAdFail(int errorCode, String err) {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdFail(errorCode, err);
                                            }
                                            // The message joins code and text with a dash, so code
                                            // 3 with text "no fill" is sent as "3-no fill".
                                            adState(4, errorCode + "-" + err);
                                        }

                                        @Override
                                        public void onAdSkipped() {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdSkipped();
                                            }
                                        }

                                        @Override
                                        public void onAdComplete() {
                                            if (splashAdCallBack != null) {
                                                splashAdCallBack.onAdComplete();
                                            }
                                        }
                                    });
                } catch (Exception e) {
                    LogUtil.error(e);
                    // Calls this listener's own onFail, so parse errors reach the caller the same
                    // way as request failures, and neither path makes an adState report.
                    onFail(AdErrorCode.DATA_ERROR, "数据解析出错");
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (splashAdCallBack != null) {
                    splashAdCallBack.onAdFail(errorCode, message);
                }
            }

            @Override
            public void onOtherAd(String url) {

            }
        });

    }


    //初始化view
    private SplashAd initView(String platform) {
        SplashAd splashAd = null;
        switch (platform) {
            case "tt":
                platId = 1;
                Toast.makeText(activity, "没有穿山甲广告", Toast.LENGTH_SHORT).show();
                break;
            case "gdt":
                platId = 2;
                splashAd = new GdtSplashAd();
                break;
            case "jw":
                platId = 0;
                splashAd = new JwSplashAd();
                break;
            default:
                break;
        }
        return splashAd;
    }


    /**
     * platId 0 reports only failures (state 4). Other platIds report every state. All reports use
     * SdkConfig.STATE_ON.
     */
    void adState(int state, String message) {
        // Example: a click on "jw" (platId 0, state 2) is skipped, while a failure on "jw" or a
        // click on "gdt" (platId 2) is reported.
        if (platId != 0 || state == 4) {
            TDSDK.getInstance().reportAdState(adPlcID, SdkConfig.STATE_ON, adID, state, null, platId, orderNo, message);
        }
    }


    public void setSplashAdCallBack(SplashAdCallBack splashAdCallBack) {
        this.splashAdCallBack = splashAdCallBack;
    }


    public void destroy() {
        // Once the callback is dropped, later adapter events are no longer forwarded to the
        // caller, but their adState reports still run.
        removeAllViews();
        splashAdCallBack = null;
    }
}
