package com.example.taodousdk.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDLandscapeDetailActivity;
import com.example.taodousdk.activity.TDLandscapeVideoActivity;
import com.example.taodousdk.cache.ImageCacheManager;
import com.example.taodousdk.callback.AdCallBack;
import com.example.taodousdk.mac.AdErrorCode;
import com.example.taodousdk.mac.AdImageLoader;
import com.example.taodousdk.model.AdInfo;
import com.example.taodousdk.net.AdRequest;
import com.google.gson.Gson;

/**
 * A loaded ad and its view. The SDK's own ("jw") ads show their picture (a video ad's in a frame that its video can
 * play in), report their show and click, and open the detail page, or the video page for a video ad, when clicked.
 */
public class TDNativeAd {
    private final View adView;
    private final String videoUrl;

    public TDNativeAd(View adView) {
        this(adView, null);
    }

    private TDNativeAd(View adView, String videoUrl) {
        this.adView = adView;
        this.videoUrl = videoUrl;
    }

    private TDNativeAd(Activity activity, String adPlcId, String orderNo, AdInfo adInfo, AdCallBack callBack) {
        this(adInfo.videoUrl == null ? new ImageView(activity) : new FrameLayout(activity), adInfo.videoUrl);
        ImageView image = adView instanceof ImageView ? (ImageView) adView : new ImageView(activity);
        if (image != adView) {
            ((FrameLayout) adView).addView(image);
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(adInfo.appName);
        int adId = Integer.parseInt(adInfo.id);
        adView.setOnClickListener(v -> {
            callBack.onAdClick();
            TDSDK.getInstance().reportAdState(adPlcId, SdkConfig.STATE_ON, adId, 2, null, 0, orderNo, "");
            if (adInfo.videoUrl != null) {
                TDLandscapeVideoActivity.launch(activity, adInfo);
            } else {
                TDLandscapeDetailActivity.launch(activity, adInfo);
            }
        });
        new AdImageLoader().load(activity, adId, adInfo.imageUrl, bitmap -> {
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

    /** The video of the SDK's own video ad; null for a picture ad or another platform's. */
    public String getVideoUrl() {
        return videoUrl;
    }

    /** Takes the ad's view off the screen. */
    public void destroy() {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
