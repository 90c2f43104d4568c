/*
 * Stand-in for the app maker's base library (stark.common), which can't be had: runs work off the
 * main thread and hands its result back on the main thread.
 */
package stark.common.basic.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RxUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RxUtil");
        thread.setDaemon(true);
        return thread;
    });

    private RxUtil() {
    }

    public interface Callback<T> {
        T doBackground();

        void accept(T result);
    }

    public static <T> void create(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result = callback.doBackground();
            main.post(() -> callback.accept(result));
        });
    }
}
