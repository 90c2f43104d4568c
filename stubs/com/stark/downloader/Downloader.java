/*
 * Stand-in for the maker's downloader (com.stark.downloader), which can't be had: a real HTTP download
 * of a URL, into the public pictures folder (saveToPublic) or the app's own files, off the main thread,
 * with its callbacks on the main thread.
 */
package com.stark.downloader;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public final class Downloader {
    private static final AtomicInteger TASK_IDS = new AtomicInteger();
    private static final int TIMEOUT_MS = 15_000;

    private Downloader() {
    }

    public static Task newTask(Context context) {
        return new Task(context.getApplicationContext());
    }

    public interface ICallback {
        void onStart(int newTaskId);

        void onComplete(@NonNull Uri uri);

        void onProgress(long current, long total, int percent);

        void onFail(FailCause failCause);
    }

    public static final class Task {
        private final Context mContext;
        private final Handler mMain = new Handler(Looper.getMainLooper());
        private String mUrl;
        private boolean mPublic;
        private String mFileName;

        private Task(Context context) {
            mContext = context;
        }

        public Task url(String url) {
            mUrl = url;
            return this;
        }

        public Task saveToPublic(boolean saveToPublic) {
            mPublic = saveToPublic;
            return this;
        }

        public Task fileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public void start(ICallback callback) {
            int id = TASK_IDS.incrementAndGet();
            mMain.post(() -> callback.onStart(id));
            Thread worker = new Thread(() -> run(callback), "Downloader-" + id);
            worker.setDaemon(true);
            worker.start();
        }

        private void run(ICallback callback) {
            URL url;
            try {
                url = new URL(mUrl);
            } catch (MalformedURLException | NullPointerException e) {
                fail(callback, FailCause.Reason.BAD_URL, String.valueOf(mUrl));
                return;
            }
            File folder = mPublic
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : new File(mContext.getFilesDir(), "download");
            String name = mFileName != null ? mFileName : new File(url.getPath()).getName();
            File file = new File(folder, name);
            HttpURLConnection connection;
            InputStream in;
            long total;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    fail(callback, FailCause.Reason.HTTP_ERROR, "HTTP " + code + " " + mUrl);
                    return;
                }
                in = connection.getInputStream();
                total = connection.getContentLengthLong();
            } catch (IOException e) {
                fail(callback, FailCause.Reason.NO_CONNECTION, e.getMessage());
                return;
            }
            folder.mkdirs();
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    long done = current;
                    mMain.post(() -> callback.onProgress(done, total, total > 0 ? (int) (done * 100 / total) : 0));
                }
            } catch (IOException e) {
                file.delete();
                fail(callback, FailCause.Reason.TRANSFER_ERROR, e.getMessage());
                return;
            } finally {
                connection.disconnect();
            }
            if (mPublic) {
                MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
            }
            Uri uri = Uri.fromFile(file);
            mMain.post(() -> callback.onComplete(uri));
        }

        private void fail(ICallback callback, FailCause.Reason reason, String detail) {
            FailCause cause = new FailCause(reason, detail);
            mMain.post(() -> callback.onFail(cause));
        }
    }
}
