// Stand-in for MVVMHabit's MultiItemViewModel (me.goldze.mvvmhabit): one item of a list shown by a page's view model.
package me.goldze.mvvmhabit.base;

public class MultiItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public MultiItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
