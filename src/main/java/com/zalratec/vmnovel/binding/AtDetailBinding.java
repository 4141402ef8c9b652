/*
 * Binds the detail screen: a root drawer holding two included layouts, whose bindings this class
 * forwards to. The static include table tells mapBindings to put the main and chapter includes in
 * slots 1 and 2 of a three-slot array, with the root in slot 0. Only the viewModel variable is
 * accepted, and it is given to both includes. Invalidation, pending checks and binding execution
 * also just delegate, since this layout binds no expressions of its own.
 */
package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.databinding.VwDetailChaptersBinding;
import com.zalratec.vmnovel.databinding.VwDetailMainBinding;

/** Hand-written in the shape the data binding compiler generates for res/layout/at_detail.xml (two includes). */
public class AtDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    static {
        // Index 0 is the root view that contains both includes; 1 and 2 are their slots in the
        // array mapBindings returns.
        sIncludes.setIncludes(0, new String[] {"vw_detail_main", "vw_detail_chapters"}, new int[] {1, 2},
                new int[] {R.layout.vw_detail_main, R.layout.vw_detail_chapters});
    }

    public final DrawerLayout drawer;
    public final VwDetailMainBinding inMainContainer;
    public final VwDetailChaptersBinding inChapterContainer;

    public AtDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
        drawer = (DrawerLayout) bindings[0];
        drawer.setTag(null);
        inMainContainer = (VwDetailMainBinding) bindings[1];
        inChapterContainer = (VwDetailChaptersBinding) bindings[2];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        inMainContainer.invalidateAll();
        inChapterContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return inMainContainer.hasPendingBindings() || inChapterContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false, telling the caller this layout has no such variable.
        if (variableId != BR.viewModel) return false;
        inMainContainer.setVariable(variableId, variable);
        inChapterContainer.setVariable(variableId, variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(inMainContainer);
        executeBindingsOn(inChapterContainer);
    }
}
