/*
 * Finds the Emo page's root, tab row, refresh layout and list once. It sends taps on ivHot and
 * ivSel to one listener, which tells them apart by view id.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Binds layout fragment_emo. setOnClickListener puts the listener on each view whose click
 * the screen handles.
 */
public class FragmentEmoBinding extends ViewDataBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public FragmentEmoBinding(View rootView) {
        super(rootView);
        root = rootView.findViewById(R.id.root);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Neither id has a field; if either is absent from the layout, findViewById returns null
        // and setOnClickListener throws.
        for (int id : new int[]{R.id.ivHot, R.id.ivSel}) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
