/*
 * Binds the home screen's layout, which has no expressions, so it only looks up views. The static
 * table maps each view id to its slot in the five-slot array that mapBindings fills, with the root
 * drawer in slot 0. The constructor casts each slot into a public field. With nothing to bind,
 * invalidation and execution do nothing and no bindings are ever pending.
 */
package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;

/** Hand-written in the shape the data binding compiler generates for res/layout/at_home.xml (no bound expressions). */
public class AtHomeBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drawerContainer, 1);
        sViewsWithIds.put(R.id.flFragment, 2);
        sViewsWithIds.put(R.id.bottomLayout, 3);
        sViewsWithIds.put(R.id.viewBottomLine, 4);
    }

    public final DrawerLayout drawerLayout;
    public final FrameLayout drawerContainer;
    public final FrameLayout flFragment;
    public final View bottomLayout;
    public final View viewBottomLine;

    public AtHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        drawerLayout = (DrawerLayout) views[0];
        drawerLayout.setTag(null);
        drawerContainer = (FrameLayout) views[1];
        flFragment = (FrameLayout) views[2];
        bottomLayout = (View) views[3];
        viewBottomLine = (View) views[4];
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers true for viewModel so that setting it succeeds, although the value is dropped;
        // any other id gives false.
        return variableId == BR.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
