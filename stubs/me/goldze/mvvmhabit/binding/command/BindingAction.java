// Stand-in for MVVMHabit's BindingAction (me.goldze.mvvmhabit): a command's action without a parameter.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
