/*
 * Supplies a transformer for compose() that subscribes upstream on the IO scheduler and delivers
 * emissions on the main thread by posting them to a Handler bound to the main Looper.
 */
package com.yr.wifiyx.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the IO scheduler, results on the main thread (a main-looper Handler; no rxandroid).
 */
public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        // One Handler is made per call to rxSchedulerHelper and shared by every stream that
        // transformer is applied to.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // The Runnable is queued on the main looper and runs later, never inline
                        // on the calling thread.
                        handler.post(command);
                    }
                }));
            }
        };
    }
}
