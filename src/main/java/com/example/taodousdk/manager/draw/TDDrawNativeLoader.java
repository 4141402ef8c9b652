/*
 * Loads draw-style native ads for one placement id. The public loadAd checks that a callback is
 * set and that the count is 1 or 2, then asks TDSDK for the placement's configuration. The success
 * listener parses that configuration into an AdConfig, and initView routes on its platform string:
 * only "jw" is passed to the base class's loadAd. Other platform values, and failed requests, end
 * in onAdFail on the callback given to setDrawNativeAdCallBack, so that setter must be called
 * before loadAd.
 */
package com.example.taodousdk.manager.draw;

import android.app.Activity;
import android.widget.Toast;

import com.example.taodousdk.TDAdSlot;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.net.AdRequest;
import com.example.taodousdk.model.AdConfig;
import com.example.taodousdk.mac.AdErrorCode;
import com.example.taodousdk.view.draw.BaseDrawNativeLoader;

import org.json.JSONObject;

public class TDDrawNativeLoader extends BaseDrawNativeLoader {
    private String adPlcId;
    private int adCount;
    private Activity activity;
    private TDAdSlot tdAdSlot;
    private DrawNativeAdCallBack nativeAdCallBack;
    private AdConfig kuaiShuaAd;
    private int platId;

    private TDDrawNativeLoader(Activity activity, TDAdSlot tdAdSlot) {
        super(activity, tdAdSlot);
        this.activity = activity;
        this.tdAdSlot = tdAdSlot;
    }

    public TDDrawNativeLoader(Activity activity, String adPlcId, int adCount) {
        super(activity, adPlcId, adCount);
        this.activity = activity;
        this.adPlcId = adPlcId;
        this.adCount = adCount;
    }

    /**
     * 渠道匹配
     */
    private void getPlatInfo() {
        // The literal 1 is sent whatever adCount is; here adCount is only range-checked in loadAd
        // and given to the base constructor.
        TDSDK.getInstance().requestDrawAdInfo(activity, adPlcId, 1, new AdRequest.AdRequestListener() {
            @Override
            public void onSuccess(Object... message) {
                JSONObject jsonObject = (JSONObject) message[0];
                // Kept in a field because initView reads it again to load the "jw" ad.
                kuaiShuaAd = new AdConfig();
                kuaiShuaAd.parse(jsonObject);
                initView(kuaiShuaAd.platform);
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
    private void initView(String platform) {
        // Only "jw" loads an ad. "tt" and "gdt" just set platId; they and any other value fail.
        switch (platform) {
            case "tt":
                platId = 1;
                Toast.makeText(activity, "没有穿山甲广告", Toast.LENGTH_SHORT).show();
                break;
            case "gdt":
                platId = 2;
                break;
            case "jw":
                platId = 0;
                loadNativeAd(kuaiShuaAd);
                return;
        }
        nativeAdCallBack.onAdFail(AdErrorCode.DATA_ERROR, "数据解析出错");
    }

    private void loadNativeAd(AdConfig kuaiShuaAd) {
        super.loadAd(kuaiShuaAd);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void loadAd() {
        // With no callback there is nowhere to report to, so the call returns silently; this check
        // also keeps initView's failure call from hitting a null callback.
        if (nativeAdCallBack == null) return;
        // Example: adCount 0 or 3 fails with PARAM_ERROR before any request is made; 1 and 2 go on
        // to the request.
        if (adCount <= 0 || adCount > 2) {
            nativeAdCallBack.onAdFail(AdErrorCode.PARAM_ERROR, "仅支持1~2条广告");
            return;
        }
        getPlatInfo();
    }

    @Override
    public void setDrawNativeAdCallBack(DrawNativeAdCallBack nativeAdCallBack) {
        super.setDrawNativeAdCallBack(nativeAdCallBack);
        // The local copy receives the parameter, request and platform failures raised in this
        // class, and the base class is given the same callback.
        this.nativeAdCallBack = nativeAdCallBack;
    }
}
