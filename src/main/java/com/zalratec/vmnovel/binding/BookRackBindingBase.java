/*
 * Declares the shelf page's binding shape. The constructor fixes twelve view references, one of
 * them the nested no-network binding. A view model and an item binding are stored by subclasses
 * through the abstract setters. This class only keeps the references, while a subclass's
 * constructor supplies the views. setLifecycleOwner does nothing, so callers may pass an owner
 * without effect.
 */
package com.zalratec.vmnovel.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/** Hand-written in the shape the data binding compiler generates: the shelf page's fields (res/layout/fg_bookrack.xml). */
public abstract class BookRackBindingBase extends ViewDataBinding {
    public final FrameLayout flBannerContainer;
    public final FrameLayout framelayout;
    public final ImageView ivBanner;
    public final TextView ivEditManager;
    public final ConstraintLayout constraintRoot;
    public final VwNoNetBinding vwNoNetBinding;
    public final LinearLayout llSearch;
    public final RefreshLoadLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;
    public final ImageView ivTitleImage;
    public final View vBgColor;
    /**
     * Both stay null until a subclass's setter stores a value.
     */
    protected BookRackVM viewModel;
    protected BindingRecyclerViewAdapter itemBinding;

    /**
     * Views are matched only by parameter order. Several share a type (three ImageViews, two
     * TextViews, two FrameLayouts), so swapping two of them still compiles and wires the wrong
     * view.
     */
    protected BookRackBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout flBannerContainer, FrameLayout framelayout, ImageView ivBanner, TextView ivEditManager,
            ConstraintLayout constraintRoot, VwNoNetBinding vwNoNetBinding, LinearLayout llSearch,
            RefreshLoadLayout refreshLayout, RecyclerView recyclerView, TextView tvTitle, ImageView ivTitleImage, View vBgColor) {
        // localFieldCount is how many observable fields the subclass tracks, passed through to
        // ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.flBannerContainer = flBannerContainer;
        this.framelayout = framelayout;
        this.ivBanner = ivBanner;
        this.ivEditManager = ivEditManager;
        this.constraintRoot = constraintRoot;
        // The included no-network view is held as its binding, so its own methods stay reachable.
        this.vwNoNetBinding = vwNoNetBinding;
        this.llSearch = llSearch;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.ivTitleImage = ivTitleImage;
        this.vBgColor = vBgColor;
    }

    public abstract void setViewModel(BookRackVM viewModel);

    public abstract void setItemBinding(BindingRecyclerViewAdapter itemBinding);

    /** As VwNoNetBinding's. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }
}
