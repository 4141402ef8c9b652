// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a frame around the list. A drag down while the
// list is at its top reports a refresh; a drag up while it is at its end reports a load-more, unless load-more is off
// or there is no more data. Neither is reported again before it is finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean busy;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !busy && getChildCount() > 0
                && Math.abs(dy) > 48 * getResources().getDisplayMetrics().density) {
            if (dy > 0 && refreshListener != null && !getChildAt(0).canScrollVertically(-1)) {
                busy = true;
                refreshListener.onRefresh(this);
            } else if (dy < 0 && loadMoreListener != null && enableLoadMore && !noMoreData && !getChildAt(0).canScrollVertically(1)) {
                busy = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void finishRefresh() {
        busy = false;
    }

    @Override
    public void finishLoadMore() {
        busy = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        busy = false;
        noMoreData = true;
    }
}
