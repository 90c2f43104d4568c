/*
 * Looks up each view of activity_emo once, in the constructor, and keeps it in a final field for
 * the screen. If an id is missing from the layout its field stays null, because findViewById
 * returns null instead of throwing.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import gzry.jhsaxd.sliahbxd.R;

/** Binds layout activity_emo. */
public class ActivityEmoBinding extends ViewDataBinding {
    public final FrameLayout event1Container;
    public final SmartRefreshLayout refreshLayout;
    public final TextView ivBack;
    public final RecyclerView rvList;
    public final TextView tvTitle;

    public ActivityEmoBinding(View rootView) {
        super(rootView);
        event1Container = rootView.findViewById(R.id.event1Container);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        ivBack = rootView.findViewById(R.id.ivBack);
        rvList = rootView.findViewById(R.id.rvList);
        tvTitle = rootView.findViewById(R.id.tvTitle);
    }
}
