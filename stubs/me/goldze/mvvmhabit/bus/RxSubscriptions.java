// Stand-in for MVVMHabit's RxSubscriptions (me.goldze.mvvmhabit): subscriptions kept until their screen drops them.
package me.goldze.mvvmhabit.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxSubscriptions {
    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable subscription) {
        if (subscription != null) subscriptions.add(subscription);
    }

    /** Disposes the subscription. */
    public static void remove(Disposable subscription) {
        if (subscription != null) subscriptions.remove(subscription);
    }
}
