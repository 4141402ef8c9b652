package com.zalratec.vmnovel.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.view.View;
import com.zalratec.vmnovel.databinding.CommandsBinding;

/** Hand-written in the shape the data binding compiler generates: res/layout/vw_no_net.xml, which binds nothing. */
public class VwNoNetBinding extends CommandsBinding<Object> {
    public VwNoNetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /** Data binding 1.3.1 observes no LiveData: there is no use for a lifecycle owner. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }
}
