package com.example.taodousdk.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDLandscapeDetailActivity;
import com.example.taodousdk.activity.TDLandscapeVideoActivity;
import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.callback.AdCallBack;
import com.example.taodousdk.mac.AdErrorCode;
import com.example.taodousdk.mac.AdTracker;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.net.AdRequest;
import com.google.gson.Gson;

/**
 * A loaded ad and its view. The SDK's own ("jw") ads show their picture, report their show and click, and open
 * the detail page, or the video page for a video ad, when clicked.
 */
public class TDNativeAd {
    private final View adView;

    public TDNativeAd(View adView) {
        this.adView = adView;
    }

    private TDNativeAd(Activity activity, String adPlcId, String orderNo, AdInfo adInfo, AdCallBack callBack) {
        this(new ImageView(activity));
        ImageView image = (ImageView) adView;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(adInfo.appName);
        int adId = Integer.parseInt(adInfo.id);
        image.setOnClickListener(v -> {
            callBack.onAdClick();
            TDSDK.getInstance().reportAdState(adPlcId, SdkConfig.STATE_ON, adId, 2, null, 0, orderNo, "");
            if (adInfo.videoUrl != null) {
                TDLandscapeVideoActivity.launch(activity, adInfo);
            } else {
                TDLandscapeDetailActivity.launch(activity, adInfo);
            }
        });
        new AdTracker().load(activity, adId, adInfo.imageUrl, bitmap -> {
            if (bitmap == null) {
                callBack.onAdFail(AdErrorCode.IMAGE_ERROR, "图片加载失败");
                return;
            }
            image.setImageBitmap(bitmap);
            callBack.onAdShow();
            TDSDK.getInstance().reportAdState(adPlcId, SdkConfig.STATE_ON, adId, 0, null, 0, orderNo, "");
        });
    }

    /** Fetches the SDK's own ad that the order placed, and hands it on once its view is built. */
    public static void load(Activity activity, String adPlcId, String orderNo, AdCallBack callBack,
                            ImageCacheManager.ResultCallback<TDNativeAd> loaded) {
        TDSDK.getInstance().requestAd(orderNo, new AdRequest.AdRequestListener() {
            @Override
            public void onSuccess(Object... message) {
                AdInfo adInfo = new Gson().fromJson(message[0].toString(), AdInfo.class);
                loaded.onResult(new TDNativeAd(activity, adPlcId, orderNo, adInfo, callBack));
            }

            @Override
            public void onFail(int errorCode, String message) {
                callBack.onAdFail(errorCode, message);
            }

            @Override
            public void onOtherAd(String url) {
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    /** Takes the ad's view off the screen. */
    public void destroy() {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
