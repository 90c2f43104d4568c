/*
 * Stand-in for the maker's GIF-to-video library (com.stark.gifcompressor), which can't be had. A video
 * encoder is not rebuilt: it copies the GIF's bytes to the output path off the main thread, then tells
 * the listener on the main thread that it completed, or failed when the source can't be read.
 */
package com.stark.gifcompressor.lib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GIFCompressor {
    private final String mOutPath;
    private Context mContext;
    private Uri mSource;
    private GIFListener mListener;

    private GIFCompressor(String outPath) {
        mOutPath = outPath;
    }

    public static GIFCompressor into(String outPath) {
        return new GIFCompressor(outPath);
    }

    public GIFCompressor addDataSource(Context context, Uri source) {
        mContext = context.getApplicationContext();
        mSource = source;
        return this;
    }

    public GIFCompressor setListener(GIFListener listener) {
        mListener = listener;
        return this;
    }

    public void compress() {
        Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            try (InputStream in = mContext.getContentResolver().openInputStream(mSource);
                 OutputStream out = new FileOutputStream(mOutPath)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                main.post(() -> {
                    mListener.onGIFCompressionProgress(1);
                    mListener.onGIFCompressionCompleted();
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> mListener.onGIFCompressionFailed(e));
            }
        }, "GIFCompressor");
        worker.setDaemon(true);
        worker.start();
    }
}
