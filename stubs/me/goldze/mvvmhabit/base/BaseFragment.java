// Stand-in for MVVMHabit's base fragment (me.goldze.mvvmhabit), in the shape of BaseAt: binds the layout, makes the
// view model and hands it to the binding, then calls initParam, initData and initViewObservable in that order.
package me.goldze.mvvmhabit.base;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends Fragment {
    protected V binding;
    /** Public: the home screen reaches its pages' view models (the mine page's refresh). */
    public VM viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        if (viewModel == null) {
            Class<?> c = getClass();
            while (c.getSuperclass() != BaseFragment.class) c = c.getSuperclass();
            Class<VM> type = (Class<VM>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
            viewModel = ViewModelProviders.of(this).get(type);
        }
        binding.setVariable(initVariableId(), viewModel);
        initParam();
        initData();
        initViewObservable();
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    /** null: the view model comes from ViewModelProviders with the class of the second type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
