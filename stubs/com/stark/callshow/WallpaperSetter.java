/* Stand-in for the maker's wallpaper library (com.stark.callshow), which can't be had: how a setting ends. */
package com.stark.callshow;

public final class WallpaperSetter {
    private WallpaperSetter() {
    }

    public interface Listener {
        void onResult(boolean success);

        void onStart();
    }
}
