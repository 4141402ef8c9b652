/*
 * Binds the reading-preference screens. views[1] runs the boy command and views[2] the girl
 * command.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM;

/** res/layout/at_user_prefs.xml, _2 and _3 alike (AtUserPrefs2Binding, AtUserPrefs3Binding): the two choices. */
public class AtUserPrefsBinding extends CommandsBinding<UserPrefsVM> {
    public AtUserPrefsBinding(DataBindingComponent bindingComponent, View root) {
        // With two command views, views holds the root and these two, so every layout using this
        // class needs them as binding_1 and binding_2.
        super(bindingComponent, root, 2);
    }

    @Override
    protected void executeBindings() {
        bind(viewModel.getBoyCommand(), viewModel.getGirlCommand());
    }
}
