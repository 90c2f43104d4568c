/*
 * Keeps the wallpaper image, the title and the collect control for the screen to change, and sends
 * the back, collect and download taps to one listener.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout activity_see_wallpaper. setOnClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class ActivitySeeWallpaperBinding extends ViewDataBinding {
    public final ImageView ivWallpaper;
    public final TextView tvTitle;
    public final TextView ivCollect;

    public ActivitySeeWallpaperBinding(View rootView) {
        super(rootView);
        ivWallpaper = rootView.findViewById(R.id.ivWallpaper);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ivCollect = rootView.findViewById(R.id.ivCollect);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // ivBack and ivDownload have no field; a missing id here makes findViewById return null
        // and the call throw.
        for (int id : new int[]{R.id.ivBack, R.id.ivCollect, R.id.ivDownload}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
