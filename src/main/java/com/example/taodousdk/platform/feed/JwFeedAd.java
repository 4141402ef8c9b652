package com.example.taodousdk.platform.feed;

import android.app.Activity;
import android.view.TextureView;
import android.view.ViewGroup;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.mac.VideoPlayer;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.model.AdConfig;

/** The SDK's own feed ad: a picture, or a video ad whose video plays over its picture in the feed on play(). */
public class JwFeedAd extends FeedAd {
    private FeedNativeAdCallBack callBack;
    private VideoPlayer player;

    @Override
    public void loadAd(Activity activity, String adPlcId, AdConfig config, FeedNativeAdCallBack callBack) {
        this.callBack = callBack;
        TDNativeAd.load(activity, adPlcId, config.orderNo, callBack, ad -> {
            nativeAd = ad;
            callBack.onAdCached(ad);
        });
    }

    /** The first play starts the video; after a stop it goes on where it was. */
    @Override
    public void play() {
        if (player != null) {
            player.resume();
        } else if (nativeAd != null && nativeAd.getVideoUrl() != null) {
            ViewGroup frame = (ViewGroup) nativeAd.getAdView();
            TextureView video = new TextureView(frame.getContext());
            frame.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            player = new VideoPlayer(nativeAd.getVideoUrl());
            player.play(video, new VideoPlayer.PlayCallback() {
                @Override
                public void onStart(int seconds) {
                    callBack.onVideoStartPlay();
                }

                @Override
                public void onEnd() {
                    callBack.onVideoPlayComplete();
                }
            });
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void destroy() {
        stop();
        super.destroy();
    }
}
