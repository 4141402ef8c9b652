package com.zalratec.vmnovel.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.zalratec.vmnovel.databinding.CommandsBinding;

/** Hand-written in the shape the data binding compiler generates for res/layout/at_login.xml and at_login_4.xml. */
public class AtLoginBinding extends CommandsBinding<Object> {
    public AtLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
