// Stand-in for MagicIndicator's IPagerIndicator: a view that marks the selected page's title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View title);
}
