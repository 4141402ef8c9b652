// Stand-in for MVVMHabit's view binding adapters (me.goldze.mvvmhabit): a click command on a view, and a command that
// is handed the view itself.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.view.View;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /** Clicks run the command, with the clicked view as its parameter. */
    @SuppressWarnings("unchecked")
    public static void onClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst, String tag) {
        if (clickCommand != null) {
            view.setOnClickListener(v -> clickCommand.execute(v));
        }
    }

    @SuppressWarnings("unchecked")
    public static void replyCurrentView(View currentView, BindingCommand bindingCommand) {
        if (bindingCommand != null) {
            bindingCommand.execute(currentView);
        }
    }
}
