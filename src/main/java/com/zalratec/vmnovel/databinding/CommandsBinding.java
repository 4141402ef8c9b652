package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.zalratec.vmnovel.BR;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/** Hand-written in the shape the data binding compiler generates, for layouts whose binding_N views run commands. */
public abstract class CommandsBinding<VM> extends ViewDataBinding {
    private final Object[] views;
    protected VM viewModel;
    private boolean dirty;

    CommandsBinding(DataBindingComponent bindingComponent, View root, int count) {
        super(bindingComponent, root, 0);
        views = mapBindings(bindingComponent, root, count + 1, null, null);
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
        return false;
    }

    protected void bind(BindingCommand<?>... commands) {
        dirty = false;
        for (int i = 0; i < commands.length; i++) ViewAdapter.onClickCommand((View) views[i + 1], commands[i], false, null);
    }
}
