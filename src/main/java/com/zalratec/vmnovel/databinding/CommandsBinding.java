package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.zalratec.vmnovel.BR;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Hand-written in the shape the data binding compiler generates, for layouts whose binding_N views run commands (the
 * first ones) or show the view model's data; the views with ids follow them, and the view model's observed fields
 * rebind them when they change.
 */
public abstract class CommandsBinding<VM> extends ViewDataBinding {
    protected final Object[] views;
    protected VM viewModel;
    private boolean dirty;

    protected CommandsBinding(DataBindingComponent bindingComponent, View root, int count) {
        this(bindingComponent, root, count, null, 0);
    }

    protected CommandsBinding(DataBindingComponent bindingComponent, View root, int count, SparseIntArray viewsWithIds, int fields) {
        super(bindingComponent, root, fields);
        views = mapBindings(bindingComponent, root, count + 1 + (viewsWithIds == null ? 0 : viewsWithIds.size()), null, viewsWithIds);
        for (Object view : views) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) return false;
        viewModel = (VM) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    /** A layout that runs no commands binds nothing more. */
    @Override
    protected void executeBindings() {
        bind();
    }

    protected void bind(BindingCommand<?>... commands) {
        dirty = false;
        for (int i = 0; i < commands.length; i++) ViewAdapter.onClickCommand((View) views[i + 1], commands[i], false, null);
    }
}
