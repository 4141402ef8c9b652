/*
 * Binds the login layout that exposes one view, the tip text. The id table goes to
 * CommandsBinding, and tvTip is read from slot 1 of the inherited views array, the slot the table
 * gives R.id.tvTip.
 */
package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.databinding.CommandsBinding;

/** Hand-written in the shape the data binding compiler generates for res/layout/at_login_5.xml (no bound expressions). */
public class AtLogin5Binding extends CommandsBinding<Object> {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTip, 1);
    }

    public final TextView tvTip;

    public AtLogin5Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, sViewsWithIds, 0);
        tvTip = (TextView) views[1];
    }
}
