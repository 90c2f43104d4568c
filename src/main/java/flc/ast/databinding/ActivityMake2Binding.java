/*
 * Finds the Make2 screen's views in the constructor: the capture frame, the movable picture layer,
 * the template overlay, the template list, the confirm button and the panels. Buttons that have no
 * field are wired by id alone. All clicks go to one listener, which tells them apart by view id.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.view.TransformView;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout activity_make2. setClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class ActivityMake2Binding extends ViewDataBinding {
    public final FrameLayout captureLayout;
    /**
     * The movable picture layer; the ImageView it moves comes from getTfImgView.
     */
    public final TransformView transformView;
    public final ImageView ivTemplate;
    public final RelativeLayout topBar;
    public final ImageView ivConfirm;
    public final RecyclerView rvTemplate;
    public final LinearLayout bottomPanel;
    public final View ivForeground;

    public ActivityMake2Binding(View rootView) {
        super(rootView);
        captureLayout = rootView.findViewById(R.id.captureLayout);
        transformView = rootView.findViewById(R.id.transformView);
        ivTemplate = rootView.findViewById(R.id.ivTemplate);
        topBar = rootView.findViewById(R.id.topBar);
        ivConfirm = rootView.findViewById(R.id.ivConfirm);
        rvTemplate = rootView.findViewById(R.id.rvTemplate);
        bottomPanel = rootView.findViewById(R.id.bottomPanel);
        ivForeground = rootView.findViewById(R.id.ivForeground);
    }

    public void setClickListener(View.OnClickListener listener) {
        // ivConfirm and ivForeground are kept as fields and also wired here. Every id must be in
        // the layout, or findViewById yields null and the call throws.
        for (int id : new int[]{R.id.ivBack, R.id.ivConfirm, R.id.ivForeground, R.id.tvDownload, R.id.tvPreview, R.id.tvSetWp}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
