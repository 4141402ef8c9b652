package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.zalratec.vmnovel.ui.activity.settings.SettingViewModel;

/** res/layout/at_setting.xml: the cache row clears the cache, the logout row logs out. */
public class AtSettingBinding extends CommandsBinding<SettingViewModel> {
    public AtSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
    }

    @Override
    protected void executeBindings() {
        bind(viewModel.getClearCacheCommand(), viewModel.getLogoutCommand());
    }
}
