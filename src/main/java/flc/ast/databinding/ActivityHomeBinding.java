/*
 * Keeps the three launcher views the screen changes and wires clicks for the rest by id, without
 * fields for them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout activity_home. setOnClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    public final LinearLayout llWallpaper;
    public final TextView tvEmo;
    public final TextView tvTx;

    public ActivityHomeBinding(View rootView) {
        super(rootView);
        llWallpaper = rootView.findViewById(R.id.llWallpaper);
        tvEmo = rootView.findViewById(R.id.tvEmo);
        tvTx = rootView.findViewById(R.id.tvTx);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // HomeActivity treats every id here other than the two tabs, tvComputer, tvFlat and
        // tvMyColl as a picture entry, so a new id added to this list starts a gallery pick. Each
        // id must exist in the layout, or findViewById gives null and the call throws.
        for (int id : new int[]{R.id.tvComputer, R.id.tvFlat, R.id.tvMyColl, R.id.tvMake1, R.id.tvMake2Love, R.id.tvMake2Share, R.id.tvEmo, R.id.tvTx}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
