/*
 * Keeps the wallpaper image and the collect button for the screen to change, and sends four taps
 * to one listener.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout activity_set_wallpaper. setOnClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class ActivitySetWallpaperBinding extends ViewDataBinding {
    public final ImageView ivWallpaper;
    public final TextView tvCollect;

    public ActivitySetWallpaperBinding(View rootView) {
        super(rootView);
        ivWallpaper = rootView.findViewById(R.id.ivWallpaper);
        tvCollect = rootView.findViewById(R.id.tvCollect);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // ivBack, tvSetWp and tvDownload are reached only by id. Each must be in the layout, or
        // the call on findViewById's null result throws.
        for (int id : new int[]{R.id.ivBack, R.id.tvSetWp, R.id.tvCollect, R.id.tvDownload}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
