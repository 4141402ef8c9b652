// Stand-in for MVVMHabit's BaseViewModel (me.goldze.mvvmhabit): an AndroidViewModel whose UI requests (loading
// dialog, finish) go through LiveData to the BaseAt that shows it.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {
    /** true: show the loading dialog, false: dismiss it. */
    final MutableLiveData<Boolean> dialog = new MutableLiveData<>();
    final MutableLiveData<Boolean> finish = new MutableLiveData<>();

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
}
