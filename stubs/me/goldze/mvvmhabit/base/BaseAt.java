// Stand-in for MVVMHabit's base activity (me.goldze.mvvmhabit): binds the layout, makes the view model and hands it
// to the binding, then calls initParam, initData and initViewObservable in that order; it starts the activities the
// view model asks for.
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import com.gyf.immersionbar.ImmersionBar;
import java.lang.reflect.ParameterizedType;

public abstract class BaseAt<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private Dialog dialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            Class<?> c = getClass();
            while (c.getSuperclass() != BaseAt.class) c = c.getSuperclass();
            Class<VM> type = (Class<VM>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
            viewModel = ViewModelProviders.of(this).get(type);
        }
        binding.setVariable(initVariableId(), viewModel);
        viewModel.dialog.observe(this, show -> {
            if (show) showDialog();
            else dismissDialog();
        });
        viewModel.finish.observe(this, f -> finish());
        viewModel.start.observe(this, s -> startActivity(s.first, s.second));
        initParam();
        initData();
        initViewObservable();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract String getPageName();

    /** null: the view model comes from ViewModelProviders with the class of the second type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** Starts the activity of the class with the bundle as its extras (the view model's startActivity). */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(new ProgressBar(this));
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }
}
