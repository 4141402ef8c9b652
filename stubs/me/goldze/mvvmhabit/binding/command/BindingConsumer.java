// Stand-in for MVVMHabit's BindingConsumer (me.goldze.mvvmhabit): a command's action that takes a parameter.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
