/*
 * Stand-in for the maker's live-wallpaper renderer (com.stark.callshow), which can't be had. A renderer
 * is not rebuilt: its engine fills the surface with one colour. The video it would play is stored by
 * the app in the "callShow" preferences (wallpaper_video, is_mute).
 */
package com.stark.callshow.service;

import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class VideoWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        };
    }
}
