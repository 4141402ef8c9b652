/*
 * Binds the book-rack screen layout to a BookRackVM by turning input changes into bits of a shared
 * dirtyFlags mask and applying only the affected view updates on the next executeBindings pass.
 * The constructor takes the view tree that mapBindings split into typed slots and hands the views
 * to the base class. Setters and the observable callbacks routed through onFieldChange only set
 * bits under the object's lock and request a rebind. executeBindings then takes and clears the
 * mask, reads values from the view model, re-registers listeners on the observables it read, and
 * pushes the values into the views. An included vw_no_net binding is invalidated, checked for
 * pending work, given the lifecycle owner and executed together with this one.
 */
package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.commonViews.RefreshLoadLayout;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackVM;

public class BookRackBinding extends BookRackBindingBase {
    /**
     * Declares one include: the view in binding slot 3, later kept as rootFrame, hosts the
     * vw_no_net layout, and that layout's binding lands in slot 6 of the 14-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Gives views that are only referenced by id fixed slots 7 to 13, so mapBindings can still
     * hand them to the base class; slots 0 to 6 hold the root, the bound views and the included
     * binding.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(3, new String[]{"vw_no_net"}, new int[]{6}, new int[]{R.layout.vw_no_net});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.vBgColor, 7);
        VIEW_ID_MAP.put(com.zalratec.aiquxs.R.id.ivEditManager, 8);
        VIEW_ID_MAP.put(com.zalratec.aiquxs.R.id.llSearch, 9);
        VIEW_ID_MAP.put(R.id.framelayout, 10);
        VIEW_ID_MAP.put(R.id.ivBanner, 11);
        VIEW_ID_MAP.put(R.id.flBannerContainer, 12);
        VIEW_ID_MAP.put(com.zalratec.aiquxs.R.id.refreshLayout, 13);
    }

    /**
     * Pending-update bits, guarded by synchronized(this): 0x1 items list, 0x2 title, 0x4 text, 0x8
     * included vw_no_net, 0x10 itemBinding, 0x20 viewModel, 0x40 full invalidation. It starts as
     * -1, with every bit set, until the constructor's invalidateAll narrows it to 0x40.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ImageView bannerImage;
    @NonNull
    private final FrameLayout rootFrame;

    public BookRackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 14-element array indexed by slot number, and the
        // private constructor casts each slot to its view type, so these slot numbers must stay in
        // step with the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_ID_MAP));
    }

    private BookRackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                4,
                (FrameLayout) bindings[12],
                (FrameLayout) bindings[10],
                (ImageView) bindings[11],
                (TextView) bindings[8],
                (ConstraintLayout) bindings[0],
                (VwNoNetBinding) bindings[6],
                (LinearLayout) bindings[9],
                (RefreshLoadLayout) bindings[13],
                (RecyclerView) bindings[4],
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (View) bindings[7]);
        constraintRoot.setTag(null);
        rootFrame = (FrameLayout) bindings[3];
        rootFrame.setTag(null);
        bannerImage = (ImageView) bindings[5];
        bannerImage.setTag(null);
        recyclerView.setTag(null);
        tvTitle.setTag(null);
        ivTitleImage.setTag(null);
        // setRootTag ties this binding to root, and invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is replaced here, not OR-ed. 0x40 lies in every mask that executeBindings tests
        // (0x77, 0x71, 0x62, 0x60 and 0x64), so the next pass refreshes every view binding.
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        // The included binding keeps its own pending state, so it is invalidated separately.
        vwNoNetBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs that
        // binding through executeBindingsOn.
        if (vwNoNetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.itemBinding == variableId) {
            setItemBinding((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BookRackVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookRackVM viewModel) {
        // Bit 0x20 lies in every executeBindings mask, so a new view model re-reads all values and
        // moves every listener registration to the new model's observables.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding) {
        // Bit 0x10 appears only in masks 0x77 and 0x71, so a new adapter re-runs just the
        // RecyclerView setAdapter step. For example, 0x10 & 0x62 is zero, so the click handlers
        // keep their current bindings.
        this.itemBinding = itemBinding;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemBinding);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        vwNoNetBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ObservableList) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onVwNoNetChanged((VwNoNetBinding) object, fieldId);
        }
        return false;
    }

    private boolean onItemsChanged(ObservableList items, int fieldId) {
        // Only fieldId 0 marks the list dirty with bit 0x1; other field ids return false. The
        // three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onVwNoNetChanged(VwNoNetBinding VwNoNet, int fieldId) {
        // Bit 0x8 is in none of the masks that executeBindings tests. The included binding is
        // refreshed by the executeBindingsOn call at the end of every pass, whatever bits are set.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change reported while the views are
        // being updated sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding = this.itemBinding;
        BookRackVM viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding bindingCollectionAdapterItemBinding = null;
        ObservableList viewModelItems = null;
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> viewModelTitleViewOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> viewModelTitleImageOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> viewModelRightImgOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRightImgViewCommand = null;
        ObservableField<String> viewModelText = null;
        String viewModelTextGet = null;

        // 0x77 covers every input bit except 0x8, and each view-update mask below (0x60, 0x62,
        // 0x64, 0x71) is a subset of it. Any view that is updated therefore had its values read in
        // this block first.
        if ((dirtyFlags & 0x77L) != 0) {
            if ((dirtyFlags & 0x71L) != 0) {
                if (viewModel != null) {
                    bindingCollectionAdapterItemBinding = viewModel.getItemBinding();
                    viewModelItems = viewModel.getItems();
                }
                // With a null view model this registers null in slot 0, so no list is listened to
                // and setAdapter below receives null items.
                updateRegistration(0, viewModelItems);
            }
            // Example: a title-only change sets mask 0x2. 0x2 & 0x62 is non-zero, so the title and
            // the three click commands are re-read, while 0x2 & 0x71 and 0x2 & 0x64 are zero, so
            // the list and the text are left alone.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    viewModelTitleViewOnClickCommand = viewModel.getTitleClickCommand();
                    viewModelTitle = viewModel.getTitle();
                    viewModelTitleImageOnClickCommand = viewModel.getTitleImageClickCommand();
                    viewModelRightImgOnClickCommand = viewModel.getRightImgClickCommand();
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // The right-image view command is not read through an observable, so it is re-read
            // only on a new view model (0x20) or a full invalidation (0x40).
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelRightImgViewCommand = viewModel.getRightImgViewCommand();
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelText = viewModel.getText();
                }
                updateRegistration(2, viewModelText);
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.bannerImage, viewModelRightImgViewCommand);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Each of the three click bindings receives the current title string as its last
            // argument, so they are re-applied whenever the title changes, not only when the view
            // model does.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bannerImage, viewModelRightImgOnClickCommand, false, viewModelTitleGet);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTitle, viewModelTitleViewOnClickCommand, false, viewModelTitleGet);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivTitleImage, viewModelTitleImageOnClickCommand, false, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            // The adapter passed in is the one from setItemBinding, while the item binding and the
            // items come from the view model; the last two arguments are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, bindingCollectionAdapterItemBinding, viewModelItems, itemBinding, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // tvTitle's text comes from the view model's text observable, while its click binding
            // above is driven by the title observable.
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTextGet);
        }
        // Runs on every pass, whatever bits were set.
        executeBindingsOn(vwNoNetBinding);
    }

}
