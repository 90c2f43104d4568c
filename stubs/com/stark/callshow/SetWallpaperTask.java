/*
 * Stand-in for the maker's wallpaper library (com.stark.callshow), which can't be had: makes a bitmap,
 * or the picture behind a Uri, the system wallpaper through WallpaperManager. RxUtil runs it off the
 * main thread and hands the result to the listener on it.
 */
package com.stark.callshow;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.io.InputStream;

import stark.common.basic.utils.RxUtil;

public class SetWallpaperTask implements RxUtil.Callback<Boolean> {
    private final Bitmap mBitmap;
    private final Uri mUri;
    private final WallpaperSetter.Listener mListener;

    public SetWallpaperTask(Bitmap bitmap, WallpaperSetter.Listener listener) {
        mBitmap = bitmap;
        mUri = null;
        mListener = listener;
    }

    public SetWallpaperTask(Uri uri, WallpaperSetter.Listener listener) {
        mBitmap = null;
        mUri = uri;
        mListener = listener;
    }

    @Override
    public Boolean doBackground() {
        WallpaperManager manager = WallpaperManager.getInstance(Utils.getApp());
        try {
            if (mBitmap != null) {
                manager.setBitmap(mBitmap);
            } else {
                try (InputStream in = Utils.getApp().getContentResolver().openInputStream(mUri)) {
                    manager.setStream(in);
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public void accept(Boolean result) {
        mListener.onResult(result);
    }
}
