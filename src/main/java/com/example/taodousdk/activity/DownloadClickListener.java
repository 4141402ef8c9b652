/*
 * Handles the detail page's download button by handing the page's ad to open, which the video page
 * reuses as well.
 */
package com.example.taodousdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.taodousdk.mac.AppInstallUtil;
import com.example.taodousdk.mac.LogUtil;
import com.example.taodousdk.model.AdInfo;

class DownloadClickListener implements View.OnClickListener {
    private final TDLandscapeDetailActivity activity;

    DownloadClickListener(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        open(activity, activity.adInfo);
    }

    /** Opens the ad's app when it offers one that is installed; else its link (the download, or its page). */
    static void open(Activity activity, AdInfo adInfo) {
        // With actionType "1" and the package installed, the app's launch intent is used; with any
        // other actionType, or the app missing, clickUrl is viewed.
        Intent intent = "1".equals(adInfo.actionType) && AppInstallUtil.isInstalled(activity, adInfo.packageName)
                ? activity.getPackageManager().getLaunchIntentForPackage(adInfo.packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.clickUrl));
        // A start that fails, such as when no app takes the link, is logged so the click does
        // nothing instead of crashing.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }
}
