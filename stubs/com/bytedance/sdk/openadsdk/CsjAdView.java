// Stand-in for the CSJ (Pangle) ad network's SDK, which is not served here: a plain view that shows a labelled
// placeholder where the network's ad would be.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class CsjAdView extends TextView {
    public CsjAdView(Context context) {
        super(context);
    }

    public void render() {
        setText("穿山甲 广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFCC6633);
        setMinHeight(160);
    }
}
