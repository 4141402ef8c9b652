/*
 * Declares the mine page's binding shape. The constructor fixes the header's layouts and images, a
 * CircleView and seven MineItemView rows, and subclasses store a view model through setViewModel.
 * A subclass's constructor supplies the views, and this class adds no binding logic of its own.
 */
package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

/** Hand-written in the shape the data binding compiler generates: the mine page's fields (res/layout/fg_mine.xml). */
public abstract class MineBindingBase extends ViewDataBinding {
    public final RelativeLayout headLayout;
    public final ImageView ivHeader;
    public final LinearLayout llVipBadge;
    public final CircleView rlImg;
    public final RelativeLayout rlUserInfo;
    public final LinearLayout llLevel;
    public final MineItemView itemFour;
    public final MineItemView itemSeven;
    public final MineItemView vwGrade;
    public final MineItemView itemThree;
    public final MineItemView itemFive;
    public final MineItemView itemEight;
    public final MineItemView itemSix;
    /**
     * Stays null until a subclass's setViewModel stores a value.
     */
    protected MineViewModel viewModel;

    /**
     * Views are matched by parameter order alone. The seven MineItemView rows share a type and
     * come in no numeric order, so a swap compiles silently and binds the wrong row.
     */
    protected MineBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout headLayout, ImageView ivHeader, LinearLayout llVipBadge, CircleView rlImg,
            RelativeLayout rlUserInfo, LinearLayout llLevel, MineItemView itemFour, MineItemView itemSeven,
            MineItemView vwGrade, MineItemView itemThree, MineItemView itemFive, MineItemView itemEight,
            MineItemView itemSix) {
        super(bindingComponent, root, localFieldCount);
        this.headLayout = headLayout;
        this.ivHeader = ivHeader;
        this.llVipBadge = llVipBadge;
        this.rlImg = rlImg;
        this.rlUserInfo = rlUserInfo;
        this.llLevel = llLevel;
        this.itemFour = itemFour;
        this.itemSeven = itemSeven;
        this.vwGrade = vwGrade;
        this.itemThree = itemThree;
        this.itemFive = itemFive;
        this.itemEight = itemEight;
        this.itemSix = itemSix;
    }

    public abstract void setViewModel(MineViewModel viewModel);
}
