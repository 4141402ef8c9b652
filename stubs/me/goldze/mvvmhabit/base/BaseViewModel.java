// Stand-in for MVVMHabit's BaseViewModel (me.goldze.mvvmhabit): an AndroidViewModel whose UI requests (loading
// dialog, finish, starting an activity) go through LiveData to the BaseAt that shows it.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.util.Pair;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {
    /** true: show the loading dialog, false: dismiss it. */
    final MutableLiveData<Boolean> dialog = new MutableLiveData<>();
    final MutableLiveData<Boolean> finish = new MutableLiveData<>();
    final MutableLiveData<Pair<Class<?>, Bundle>> start = new MutableLiveData<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    public void showDialog() {
        dialog.setValue(true);
    }

    public void dismissDialog() {
        dialog.setValue(false);
    }

    public void finish() {
        finish.setValue(true);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        start.setValue(new Pair<>(clz, bundle));
    }

    /** Keeps the subscription until the view model is cleared. */
    public void addSubscribe(Disposable subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
    }
}
