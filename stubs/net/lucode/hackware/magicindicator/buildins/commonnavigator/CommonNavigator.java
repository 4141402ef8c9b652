// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator): the
// adapter's title views in a row that scrolls, its indicator over them; a selected page selects its title and
// scrolls it to scrollPivotX of the width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout frame;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private float scrollPivotX = 0.5f;

    public CommonNavigator(Context context) {
        super(context);
        frame = new FrameLayout(context);
        titles = new LinearLayout(context);
        addView(frame, new LayoutParams(-2, -1));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null adapter throws here, and setting the same adapter again rebuilds the row;
     * MagicIndicator's version accepts null and returns early for the same adapter.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        frame.removeAllViews();
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) titles.addView((View) adapter.getTitleView(getContext(), i), -2, -1);
        indicator = adapter.getIndicator(getContext());
        frame.addView((View) indicator, -1, -1);
        frame.addView(titles, -2, -1);
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void onPageSelected(int index) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == index) title.onSelected(i, titles.getChildCount());
            else title.onDeselected(i, titles.getChildCount());
        }
        View title = titles.getChildAt(index);
        if (title == null) return;
        indicator.onPageSelected(title);
        post(() -> smoothScrollTo((int) (title.getLeft() + title.getWidth() / 2f - getWidth() * scrollPivotX), 0));
    }
}
