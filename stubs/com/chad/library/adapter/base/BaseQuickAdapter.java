// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base): binds each item to a
// row of one layout through convert(), with the header views above the rows and the footer views below them, and
// reports row clicks by the item's position.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    protected Context mContext;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Only sets the adapter here; the library also keeps the RecyclerView and throws if it is
     * bound twice.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void replaceData(Collection<? extends T> items) {
        data.clear();
        addData(items);
    }

    public void addData(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Each header becomes its own row here; in BaseRecyclerViewAdapterHelper all headers share one
     * row.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /**
     * Counts the footer views here; the library gives 0 or 1, by whether its one footer row holds
     * any views.
     */
    public int getFooterLayoutCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + footers.size();
    }

    /** 0: an item; -1 - i: header i; 1 + i: footer i */
    @Override
    public int getItemViewType(int position) {
        int item = position - headers.size();
        return item < 0 ? -1 - position : item < data.size() ? 0 : 1 + item - data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType < 0 ? headers.get(-1 - viewType) : viewType > 0 ? footers.get(viewType - 1)
                : LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        K holder = (K) new BaseViewHolder(view);
        if (viewType != 0) view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == 0) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - headers.size();
                if (onItemClickListener != null && position >= 0) onItemClickListener.onItemClick(this, v, position);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == 0) convert(holder, data.get(position - headers.size()));
    }
}
