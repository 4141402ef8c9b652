/*
 * Binds the profile screen layout to a MineViewModel using a dirty-bit scheme. setViewModel and
 * the listeners on seven ObservableFields set bits in dirtyFlags under the object's lock and
 * request a rebind. executeBindings takes and clears the mask, re-reads only the affected values,
 * re-registers listeners on the observables it read and pushes them into the views. Click commands
 * and view-reply commands are read from the view model only when the view model itself changes or
 * on a full invalidation. A Boolean vip field chooses between two sets of strings and drawables
 * for the VIP tip, the status text and the background.
 */
package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class MineBinding extends MineBindingBase {
    /**
     * No included layouts are declared, so this stays null and mapBindings resolves no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Assigns the four views that are only referenced by id to slots 20 to 23 of the 24-slot
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.headLayout, 20);
        VIEW_ID_MAP.put(R.id.rl_userInfo, 21);
        VIEW_ID_MAP.put(R.id.rl_img, 22);
        VIEW_ID_MAP.put(R.id.vw_grade, 23);
    }

    /**
     * Pending-update bits, guarded by synchronized(this): 0x1 title, 0x2 name, 0x4 vip, 0x8 id,
     * 0x10 levelVisibility, 0x20 vipBadgeVisibility, 0x40 subtitle, 0x80 viewModel, 0x100 full
     * invalidation. It starts as -1, with every bit set, until the constructor's invalidateAll
     * narrows it to 0x100.
     */
    private long dirtyFlags = -1L;
    /**
     * Views bound here that the base class does not receive are kept as private fields; each one
     * is filled from its slot in the bindings array in the constructor.
     */
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final TextView tvVipTip;
    @NonNull
    private final MineItemView itemOne;
    @NonNull
    private final MineItemView itemTwo;
    @NonNull
    private final TextView tvUserName;
    @NonNull
    private final TextView tvUserId;
    @NonNull
    private final TextView tvUserNameAlt;
    @NonNull
    private final View divider;
    @NonNull
    private final RelativeLayout rlVipBackground;
    @NonNull
    private final TextView tvVipStatus;
    @NonNull
    private final TextView tvSubtitle;

    public MineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Every cast in the private constructor depends on these 24 slot numbers matching the
        // layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_ID_MAP));
    }

    private MineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 sizes the listener slots 0 to 6 used by updateRegistration and onFieldChange, one
        // for each ObservableField read from the view model.
        super(bindingComponent,
                root,
                7,
                (RelativeLayout) bindings[20],
                (ImageView) bindings[19],
                (LinearLayout) bindings[3],
                (CircleView) bindings[22],
                (RelativeLayout) bindings[21],
                (LinearLayout) bindings[1],
                (MineItemView) bindings[13],
                (MineItemView) bindings[17],
                (MineItemView) bindings[23],
                (MineItemView) bindings[12],
                (MineItemView) bindings[14],
                (MineItemView) bindings[18],
                (MineItemView) bindings[15]);
        ivHeader.setTag(null);
        llVipBadge.setTag(null);
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);
        tvVipTip = (TextView) bindings[10];
        tvVipTip.setTag(null);
        itemOne = (MineItemView) bindings[11];
        itemOne.setTag(null);
        itemTwo = (MineItemView) bindings[16];
        itemTwo.setTag(null);
        tvUserName = (TextView) bindings[2];
        tvUserName.setTag(null);
        tvUserId = (TextView) bindings[4];
        tvUserId.setTag(null);
        tvUserNameAlt = (TextView) bindings[5];
        tvUserNameAlt.setTag(null);
        divider = (View) bindings[6];
        divider.setTag(null);
        rlVipBackground = (RelativeLayout) bindings[7];
        rlVipBackground.setTag(null);
        tvVipStatus = (TextView) bindings[8];
        tvVipStatus.setTag(null);
        tvSubtitle = (TextView) bindings[9];
        tvSubtitle.setTag(null);
        llLevel.setTag(null);
        itemFour.setTag(null);
        itemSeven.setTag(null);
        itemThree.setTag(null);
        itemFive.setTag(null);
        itemEight.setTag(null);
        itemSix.setTag(null);
        // setRootTag ties this binding to root, and invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is replaced, not OR-ed. 0x100 lies in every mask executeBindings tests (0x1ff,
        // 0x180, 0x181, 0x182, 0x184, 0x188, 0x190, 0x1a0 and 0x1c0), so the next pass rebinds
        // everything.
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * There is no included binding, so pending work is just a non-zero mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel viewModel) {
        // Bit 0x80 lies in every executeBindings mask, so replacing the view model re-reads all
        // values and commands and moves every listener registration to the new model's fields.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onVipChanged((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onIdChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onLevelChanged((ObservableField<Integer>) object, fieldId);
            case 5:
                return onVipBadgeChanged((ObservableField<Integer>) object, fieldId);
            case 6:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        // Each handler below sets its own bit only for fieldId 0, which is the id an
        // ObservableField reports when its value is set. It then returns true so a rebind is
        // scheduled; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipChanged(ObservableField<Boolean> vip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onIdChanged(ObservableField<String> id, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onLevelChanged(ObservableField<Integer> level, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipBadgeChanged(ObservableField<Integer> vipBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change reported during this pass sets
        // new bits for another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MineViewModel viewModel = this.viewModel;
        BindingCommand<View> viewModelItemOneViewCommand = null;
        BindingCommand<Object> viewModelVipTipClickCommand = null;
        BindingCommand<Object> viewModelItemEightClickCommand = null;
        BindingCommand<Object> viewModelItemFiveClickCommand = null;
        BindingCommand<View> viewModelItemFourViewCommand = null;
        BindingCommand<Object> viewModelDividerClickCommand = null;
        BindingCommand<View> viewModelVipViewCommand = null;
        BindingCommand<View> viewModelItemSixViewCommand = null;
        BindingCommand<Object> viewModelItemThreeClickCommand = null;
        BindingCommand<Object> viewModelHeaderClickCommand = null;
        BindingCommand<Object> viewModelItemOneClickCommand = null;
        BindingCommand<View> viewModelItemTwoViewCommand = null;
        BindingCommand<View> viewModelItemFourClickCommand = null;
        BindingCommand<View> viewModelItemTwoClickCommand = null;
        BindingCommand<View> viewModelItemSixClickCommand = null;
        String viewModelNameGet = null;
        String viewModelTitleGet = null;
        String vipTipText = null;
        Drawable vipTipBackground = null;
        Drawable vipBackground = null;
        String vipStatusText = null;
        String viewModelIdGet = null;
        int viewModelLevelVisibility = 0;
        int viewModelVipBadgeVisibility = 0;
        String viewModelSubtitleGet = null;

        // Nothing is read unless one of the low nine bits is set. Every later mask is a subset of
        // 0x1ff, so no view is updated without its values having been read in this block.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Commands here are not observable fields, so they are refreshed only on a new view
            // model (0x80) or a full invalidation (0x100). For example, a title change (0x1)
            // leaves them unread, and the 0x180 update block below is skipped.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelItemOneViewCommand = viewModel.getItemOneViewCommand();
                viewModelVipTipClickCommand = viewModel.getVipTipClickCommand();
                viewModelItemEightClickCommand = viewModel.getItemEightClickCommand();
                viewModelItemFiveClickCommand = viewModel.getItemFiveClickCommand();
                viewModelItemFourViewCommand = viewModel.getItemFourViewCommand();
                viewModelDividerClickCommand = viewModel.getDividerClickCommand();
                viewModelVipViewCommand = viewModel.getVipViewCommand();
                viewModelItemSixViewCommand = viewModel.getItemSixViewCommand();
                viewModelItemThreeClickCommand = viewModel.getItemThreeClickCommand();
                viewModelHeaderClickCommand = viewModel.getHeaderClickCommand();
                viewModelItemOneClickCommand = viewModel.getItemOneClickCommand();
                viewModelItemTwoViewCommand = viewModel.getItemTwoViewCommand();
            }
            // The click commands for items two, four and six are fetched in the name block because
            // their click bindings below take the name string, so they must be re-applied whenever
            // the name changes.
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelItemFourClickCommand = viewModel.getItemFourClickCommand();
                    viewModelItemTwoClickCommand = viewModel.getItemTwoClickCommand();
                    viewModelName = viewModel.getName();
                    viewModelItemSixClickCommand = viewModel.getItemSixClickCommand();
                }
                // When viewModel is null this registers null in slot 1, so no name field is
                // listened to and the name string stays null.
                updateRegistration(1, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // Example: a vip-only change sets 0x4. 0x4 & 0x184 is non-zero while 0x4 & 0x180 is
            // zero, so the tip text, backgrounds and status are recomputed, but no command is
            // re-read.
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<Boolean> viewModelVip = null;
                if (viewModel != null) {
                    viewModelVip = viewModel.getVip();
                }
                updateRegistration(2, viewModelVip);
                // safeUnbox turns a null Boolean into false, and a null vip field also gives
                // false, so a missing value selects the non-VIP resources.
                boolean viewModelVipGet = ViewDataBinding.safeUnbox(viewModelVip != null ? viewModelVip.get() : null);
                // Record which branch of the vip-dependent expressions was taken
                if (viewModelVipGet) {
                    // These bits, 0x200 up to 0x10000, lie above 0x1ff and match none of the masks
                    // tested below, so they do not change which views are updated.
                    dirtyFlags |= 0x400L | 0x1000L | 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x200L | 0x800L | 0x2000L | 0x8000L;
                }
                // Example: vip true gives mine_vip_tip2, the sp_primary_corner_5 background,
                // sp_corner_black behind the tip and mine_vip_true. vip false gives mine_vip_tip,
                // sp_purple_corner_5, sp_primary_corner and mine_vip_false.
                vipTipText = viewModelVipGet
                        ? tvVipTip.getResources().getString(R.string.mine_vip_tip2)
                        : tvVipTip.getResources().getString(R.string.mine_vip_tip);
                vipBackground = viewModelVipGet
                        ? ViewDataBinding.getDrawableFromResource(rlVipBackground, R.drawable.sp_primary_corner_5)
                        : ViewDataBinding.getDrawableFromResource(rlVipBackground, R.drawable.sp_purple_corner_5);
                vipTipBackground = ViewDataBinding.getDrawableFromResource(tvVipTip,
                        viewModelVipGet ? R.drawable.sp_corner_black : R.drawable.sp_primary_corner);
                vipStatusText = viewModelVipGet
                        ? tvVipStatus.getResources().getString(R.string.mine_vip_true)
                        : tvVipStatus.getResources().getString(R.string.mine_vip_false);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelId = null;
                if (viewModel != null) {
                    viewModelId = viewModel.getId();
                }
                updateRegistration(3, viewModelId);
                if (viewModelId != null) {
                    viewModelIdGet = viewModelId.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<Integer> viewModelLevel = null;
                if (viewModel != null) {
                    viewModelLevel = viewModel.getLevelVisibility();
                }
                updateRegistration(4, viewModelLevel);
                // safeUnbox maps a null Integer to 0, which is View.VISIBLE, so a missing level
                // visibility leaves llLevel shown.
                viewModelLevelVisibility = ViewDataBinding.safeUnbox(viewModelLevel != null ? viewModelLevel.get() : null);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<Integer> viewModelVipBadge = null;
                if (viewModel != null) {
                    viewModelVipBadge = viewModel.getVipBadgeVisibility();
                }
                updateRegistration(5, viewModelVipBadge);
                // The same null rule applies here: a missing badge visibility becomes 0 and leaves
                // llVipBadge visible.
                viewModelVipBadgeVisibility = ViewDataBinding.safeUnbox(viewModelVipBadge != null ? viewModelVipBadge.get() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateRegistration(6, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        // ivHeader and itemSeven share the header click command, and rlVipBackground and
        // tvSubtitle both receive the VIP view command.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.ivHeader, viewModelHeaderClickCommand, false, null);
            ViewAdapter.onClickCommand(this.tvVipTip, viewModelVipTipClickCommand, false, null);
            ViewAdapter.replyCurrentView(this.itemOne, viewModelItemOneViewCommand);
            ViewAdapter.onClickCommand(this.itemOne, viewModelItemOneClickCommand, false, null);
            ViewAdapter.replyCurrentView(this.itemTwo, viewModelItemTwoViewCommand);
            ViewAdapter.onClickCommand(this.divider, viewModelDividerClickCommand, false, null);
            ViewAdapter.replyCurrentView(this.rlVipBackground, viewModelVipViewCommand);
            ViewAdapter.replyCurrentView(this.tvSubtitle, viewModelVipViewCommand);
            ViewAdapter.replyCurrentView(this.itemFour, viewModelItemFourViewCommand);
            ViewAdapter.onClickCommand(this.itemSeven, viewModelHeaderClickCommand, false, null);
            ViewAdapter.onClickCommand(this.itemThree, viewModelItemThreeClickCommand, false, null);
            ViewAdapter.onClickCommand(this.itemFive, viewModelItemFiveClickCommand, false, null);
            ViewAdapter.onClickCommand(this.itemEight, viewModelItemEightClickCommand, false, null);
            ViewAdapter.replyCurrentView(this.itemSix, viewModelItemSixViewCommand);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            llVipBadge.setVisibility(viewModelVipBadgeVisibility);
        }
        // The four VIP-dependent values are applied together, matching the single 0x184 block that
        // computed them.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.tvVipTip, vipTipText);
            ViewBindingAdapter.setBackground(this.tvVipTip, vipTipBackground);
            ViewBindingAdapter.setBackground(this.rlVipBackground, vipBackground);
            TextViewBindingAdapter.setText(this.tvVipStatus, vipStatusText);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Items two, four and six get their click commands with the current name string as the
            // last argument; the other click bindings above pass null.
            ViewAdapter.onClickCommand(this.itemTwo, viewModelItemTwoClickCommand, false, viewModelNameGet);
            ViewAdapter.onClickCommand(this.itemFour, viewModelItemFourClickCommand, false, viewModelNameGet);
            ViewAdapter.onClickCommand(this.itemSix, viewModelItemSixClickCommand, false, viewModelNameGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The id string is written to both tvUserName and tvUserNameAlt.
            TextViewBindingAdapter.setText(this.tvUserName, viewModelIdGet);
            TextViewBindingAdapter.setText(this.tvUserNameAlt, viewModelIdGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // tvUserId shows the subtitle observable, and tvSubtitle below shows the title
            // observable.
            TextViewBindingAdapter.setText(this.tvUserId, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The value is passed straight to setVisibility, so the view model must supply one of
            // the View visibility constants.
            llLevel.setVisibility(viewModelLevelVisibility);
        }
    }
}
