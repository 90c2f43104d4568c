/*
 * Shows one wallpaper category as a two-column grid, loaded ten items per page from a remote tag
 * resource list with pull-to-refresh and load-more. The static sIndex picks the category. It
 * indexes both the wallpaper_hash_id array, whose entry ends the request path, and the
 * wallpaper_title array used as the screen title. Refresh resets page to 1 and load-more raises
 * it. The getData callback replaces or appends rows and ends the matching animation. Tapping an
 * item passes its URL to SetWallpaperActivity through a static field.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import flc.ast.BaseAc;
import flc.ast.adapter.HomeAdapter;
import flc.ast.databinding.ActivityEmoBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.utils.FastClickUtil;

public class WallpaperActivity extends BaseAc<ActivityEmoBinding> {
    /**
     * Must be set before this activity starts and be a valid index in both wallpaper arrays.
     * Otherwise the array lookups throw ArrayIndexOutOfBoundsException.
     */
    public static int sIndex;
    private HomeAdapter mHomeAdapter;
    /**
     * Set to 1 on refresh and raised by one per load-more. A failed load-more lowers it again, so
     * the same page is requested next time.
     */
    private int page;

    private void getData() {
        // Page size is 10. For example, sIndex 2 appends the third entry of wallpaper_hash_id to
        // the endpoint path.
        StkResApi.getTagResourceList(this, "http://resapi.example/api/tag/getTagResourceList/" + getResources().getStringArray(R.array.wallpaper_hash_id)[sIndex], StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object obj) {
                List list = (List) obj;
                if (success) {
                    // A page-1 answer replaces the grid, and later pages go after the existing
                    // rows.
                    if (page == 1) {
                        mHomeAdapter.setList(list);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mHomeAdapter.addData(list);
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                } else {
                    if (page == 1) {
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mDataBinding.refreshLayout.finishLoadMore();
                        page--;
                    }
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.activity_emo;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        mDataBinding.ivBack.setOnClickListener(this);
        // The title and the request path read the two arrays at the same sIndex position.
        mDataBinding.tvTitle.setText(getResources().getStringArray(R.array.wallpaper_title)[sIndex]);
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHomeAdapter = new HomeAdapter();
        mDataBinding.rvList.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            // Refresh: reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            // Load more: fetch the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // Triggers the first load through onRefresh, which relies on mHomeAdapter already having
        // been created in initView.
        mDataBinding.refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the URL is handed over, through a static field that must be set before
        // startActivity.
        SetWallpaperActivity.sUrl = mHomeAdapter.getItem(position).getUrl();
        startActivity(SetWallpaperActivity.class);
    }
}
