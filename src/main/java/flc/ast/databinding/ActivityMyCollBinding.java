/*
 * Finds the collection screen's views once: the title bar's buttons and title, the select-all
 * control, the tab row, the list, the no-data panel, the bottom bar and a container. Clicks on
 * seven views go to one listener, which tells them apart by view id.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout activity_my_coll. setOnClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class ActivityMyCollBinding extends ViewDataBinding {
    public final TextView ivBack;
    public final TextView tvCancel;
    public final TextView tvTitle;
    public final TextView ivEdit;
    public final TextView tvSelAll;
    public final TabLayout tabLayout;
    public final RecyclerView rvCollect;
    public final LinearLayout llNoData;
    public final LinearLayout llBottom;
    public final FrameLayout container;

    public ActivityMyCollBinding(View rootView) {
        super(rootView);
        ivBack = rootView.findViewById(R.id.ivBack);
        tvCancel = rootView.findViewById(R.id.tvCancel);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ivEdit = rootView.findViewById(R.id.ivEdit);
        tvSelAll = rootView.findViewById(R.id.tvSelAll);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        rvCollect = rootView.findViewById(R.id.rvCollect);
        llNoData = rootView.findViewById(R.id.llNoData);
        llBottom = rootView.findViewById(R.id.llBottom);
        container = rootView.findViewById(R.id.container);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // ivBackHome and ivDownload have no field and are reached only by their ids, and ivCollect
        // matches none of the kept fields. If any of these ids is absent from the layout,
        // findViewById yields null and setOnClickListener throws.
        for (int id : new int[]{R.id.ivBack, R.id.ivBackHome, R.id.tvCancel, R.id.tvSelAll, R.id.ivEdit, R.id.ivCollect, R.id.ivDownload}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
