package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;

/** Hand-written in the shape the data binding compiler generates for res/layout/at_login_5.xml (no bound expressions). */
public class AtLogin5Binding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTip, 1);
    }

    public final TextView tvTip;

    public AtLogin5Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.tvTip = (TextView) bindings[1];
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

    public static AtLogin5Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/at_login_5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtLogin5Binding(bindingComponent, view);
    }
}
