/*
 * Closes the landscape detail page when the view this listener is set on is clicked.
 */
package com.example.taodousdk.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final TDLandscapeDetailActivity activity;

    CloseClickListener(TDLandscapeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
