/*
 * Finds the Make1 screen's views in the constructor: the capture frame, the picture, the top bar,
 * the bottom panel and the foreground view. Buttons that have no field are reached only by id in
 * setClickListener.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout activity_make1. setClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class ActivityMake1Binding extends ViewDataBinding {
    public final FrameLayout captureLayout;
    public final ImageView ivImage;
    public final RelativeLayout topBar;
    public final LinearLayout bottomPanel;
    public final View ivForeground;

    public ActivityMake1Binding(View rootView) {
        super(rootView);
        captureLayout = rootView.findViewById(R.id.captureLayout);
        ivImage = rootView.findViewById(R.id.ivImage);
        topBar = rootView.findViewById(R.id.topBar);
        bottomPanel = rootView.findViewById(R.id.bottomPanel);
        ivForeground = rootView.findViewById(R.id.ivForeground);
    }

    public void setClickListener(View.OnClickListener listener) {
        // ivForeground is both a field and wired here; the others are reached only through the
        // listener. Each id must be in the layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.ivBack, R.id.ivForeground, R.id.tvDownload, R.id.tvPreview, R.id.tvSetWp}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
