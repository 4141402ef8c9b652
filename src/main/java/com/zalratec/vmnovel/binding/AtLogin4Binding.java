package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.zalratec.vmnovel.BR;

/** Hand-written in the shape the data binding compiler generates for res/layout/at_login_4.xml (no bound expressions). */
public class AtLogin4Binding extends ViewDataBinding {
    public AtLogin4Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ((View) mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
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
        return variableId == BR.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static AtLogin4Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/at_login_4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtLogin4Binding(bindingComponent, view);
    }
}
