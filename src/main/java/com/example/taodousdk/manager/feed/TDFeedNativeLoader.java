/*
 * Loads one feed native ad for a placement through a platform adapter chosen at run time, and
 * relays that adapter's events. loadAd asks TDSDK for the placement's configuration. On success
 * the JSON is parsed into an AdConfig kept in a field, initView maps its platform to an adapter
 * and a platId, and that adapter's loadAd gets a callback. The callback forwards each event to the
 * caller's callback when one is set and records shows, clicks, completions and failures through
 * adStat. The chosen adapter stays in feedAd so stop, play and destroy can reach it.
 */
package com.example.taodousdk.manager.feed;

import android.app.Activity;
import android.widget.Toast;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.net.AdRequest;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.platform.feed.FeedAd;
import com.example.taodousdk.platform.feed.GdtFeedAd;
import com.example.taodousdk.platform.feed.JwFeedAd;
import com.example.taodousdk.manager.TDNativeAd;

import org.json.JSONObject;

public class TDFeedNativeLoader {

    private Activity activity;
    private AdConfig kuaiShuaAd;
    private String adPlcId;
    private FeedNativeAdCallBack nativeAdCallBack;
    /**
     * Set by initView and read by adStat to decide whether a state is reported and with which
     * config constant.
     */
    private int platId;
    /**
     * Holds the adapter from the latest initView; it stays null until a platform with an adapter
     * is matched, and stop, play and destroy do nothing while it is null.
     */
    private FeedAd feedAd = null;


    public TDFeedNativeLoader(Activity activity, String adPlcId) {
        this.activity = activity;
        this.adPlcId = adPlcId;
    }

    /**
     * 渠道匹配
     */
    private void getPlatInfo() {
        TDSDK.getInstance().requestFeedAdInfo(activity, adPlcId, 1, new AdRequest.AdRequestListener() {
            @Override
            public void onSuccess(Object... message) {
                JSONObject jsonObject = (JSONObject) message[0];
                // adStat later reads adId and orderNo from this field, so every event is reported
                // against the most recent configuration.
                kuaiShuaAd = new AdConfig();
                kuaiShuaAd.parse(jsonObject);
                initView(kuaiShuaAd.platform)
                        .loadAd(activity, adPlcId, kuaiShuaAd, new FeedNativeAdCallBack() {
                            @Override
                            public void onAdShow() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdShow();
                                }
                                // State codes passed to adStat are 0 for show, 1 for video
                                // completed, 2 for click and 4 for failure; close and cached
                                // events are forwarded but not reported.
                                adStat(0, "");
                            }

                            @Override
                            public void onAdClose() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdClose();
                                }
                                // Closing releases the adapter right after the caller has been
                                // told.
                                destroy();
                            }

                            @Override
                            public void onAdClick() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdClick();
                                }
                                adStat(2, "");
                            }

                            @Override
                            public void onAdCached(TDNativeAd nativeAd) {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdCached(nativeAd);
                                }
                            }

                            @Override
                            public void onAdFail(int errorCode, String message) {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onAdFail(errorCode, message);
                                }
                                // The message joins the code and text with a dash, so error 5 with
                                // text "timeout" is reported as "5-timeout".
                                adStat(4, errorCode + "-" + message);
                            }

                            @Override
                            public void onVideoStartPlay() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onVideoStartPlay();
                                }

                            }

                            @Override
                            public void onVideoPlayComplete() {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.onVideoPlayComplete();
                                }
                                adStat(1, "");
                            }
                        });
            }


            @Override
            public void onFail(int errorCode, String message) {
                if (nativeAdCallBack != null) {
                    nativeAdCallBack.onAdFail(errorCode, message);
                }
            }

            @Override
            public void onOtherAd(String url) {

            }
        });
    }

    //初始化view
    private FeedAd initView(String platform) {
        // Cleared first so a platform without an adapter cannot leave the previous load's adapter
        // in feedAd.
        feedAd = null;
        switch (platform) {
            case "tt":
                platId = 1;
                Toast.makeText(activity, "没有穿山甲广告", Toast.LENGTH_SHORT).show();
                break;
            case "gdt":
                platId = 2;
                feedAd = new GdtFeedAd();
                break;
            case "jw":
                platId = 0;
                feedAd = new JwFeedAd();
                break;
            default:
                break;
        }
        // For "tt" or an unknown platform there is no adapter: null, so loadAd throws and
        // AdResponseCallback reports DATA_ERROR to onFail.
        return feedAd;
    }

    /**
     * platId 0 reports only failures (state 4) with SdkConfig.STATE_ON. Every other platId reports every
     * state with SdkConfig.STATE_LIMIT. adId must parse as an int, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    void adStat(int state, String message) {
        // Example: a click on a "gdt" ad gives platId 2 and state 2 and is reported with
        // STATE_LIMIT, while the same click on a "jw" ad (platId 0) reports nothing.
        switch (platId) {
            case 0:
                if (state == 4) {
                    TDSDK.getInstance().reportAdState(adPlcId, SdkConfig.STATE_ON, Integer.parseInt(kuaiShuaAd.adId), state, null, platId, kuaiShuaAd.orderNo, message);
                }
                break;
            default:
                TDSDK.getInstance().reportAdState(adPlcId, SdkConfig.STATE_LIMIT, Integer.parseInt(kuaiShuaAd.adId), state, null, platId, kuaiShuaAd.orderNo, message);
                break;
        }
    }

    public void stop() {
        if (feedAd != null) {
            feedAd.stop();
        }
    }

    public void play() {
        if (feedAd != null) {
            feedAd.play();
        }
    }


    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }


    public void loadAd() {
        // Each call fetches the configuration again, and on success initView puts a new adapter in
        // feedAd.
        getPlatInfo();
    }

    public void setNativeAdCallBack(FeedNativeAdCallBack nativeAdCallBack) {
        this.nativeAdCallBack = nativeAdCallBack;
    }

}
