// Stand-in for the GDT (Tencent ad network) SDK's express ad view, which is not served here: a plain view that
// shows a labelled placeholder where the network's ad would be.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
        setText("GDT 广告");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3366CC);
        setMinHeight(160);
    }
}
