// Stand-in for LitePal's FindMultiExecutor (not the real library).
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.litepal.crud.FluentQuery;
import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query on a background thread once a callback listens, and hands the rows to the
 * callback on the main looper.
 */
public class FindMultiExecutor<T> {
    private final FluentQuery query;
    private final Class<T> modelClass;

    public FindMultiExecutor(FluentQuery query, Class<T> modelClass) {
        this.query = query;
        this.modelClass = modelClass;
    }

    public void listen(final FindMultiCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<T> rows;
                try {
                    rows = query.find(modelClass);
                } catch (RuntimeException e) {
                    Log.e("LitePal", "findAsync failed", e);
                    rows = new ArrayList<T>();
                }
                final List<T> list = rows;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish(list);
                        }
                    }
                });
            }
        }, "litepal-find").start();
    }
}
