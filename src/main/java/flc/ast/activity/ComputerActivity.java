/*
 * Shows a single-column, pull-to-refresh list of wallpaper items fetched ten at a time from one
 * fixed tag and opens the wallpaper viewer for a tapped item. initData wires the refresh layout so
 * onRefresh resets page to 1 and onLoadMore advances it, and both then call getData. The getData
 * callback replaces or appends the adapter data depending on page. autoRefresh at the end of
 * initData starts the first load, so initView must already have created the adapter that the
 * callback fills.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import flc.ast.BaseAc;
import flc.ast.adapter.ComputerAdapter;
import flc.ast.databinding.ActivityEmoBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.utils.FastClickUtil;

public class ComputerActivity extends BaseAc<ActivityEmoBinding> {

    /**
     * Created in initView and filled only from getData's callback; onItemClickCallback reads
     * tapped items back from it by position.
     */
    private ComputerAdapter mComputerAdapter;

    /**
     * The page number sent with each request. onRefresh sets it to 1 and onLoadMore advances it,
     * so the starting 0 is never sent by either.
     */
    private int page;

    @Override
    public int onCreate() {
        return R.layout.activity_emo;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvTitle.setText(R.string.computer_wallpaper);
        // A LinearLayoutManager gives one item per row.
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mComputerAdapter = new ComputerAdapter();
        mDataBinding.rvList.setAdapter(mComputerAdapter);
        mComputerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // Fires onRefresh, so the first request goes out with page 1 without a manual pull.
        mDataBinding.refreshLayout.autoRefresh();
    }

    private void getData() {
        // Requests up to 10 items for the current page. The callback runs later and reads page
        // again to choose between replacing and appending, so page must still hold the value that
        // was requested.
        StkResApi.getTagResourceList(this, "http://res-api.example/api/tag/getTagResourceList/fJOk6ETk0KM", StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List list = (List) data;
                // The first page replaces the list, later pages are appended
                if (success) {
                    // Page 1 always ends with finishRefresh() and later pages with finishLoadMore(),
                    // on success and failure alike, so the indicator that started is the one that stops.
                    if (page == 1) {
                        mComputerAdapter.setList(list);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mComputerAdapter.addData(list);
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                } else {
                    if (page == 1) {
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mDataBinding.refreshLayout.finishLoadMore();
                        // Rolls back the increment made in onLoadMore, so the next load-more asks
                        // for the same page again. For example, if page 3 fails, page returns to 2
                        // and the next pull requests 3 again.
                        page--;
                    }
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick() flags are dropped, including clicks on the back button.
        if (!FastClickUtil.isFastClick()) {
            if (v.getId() == R.id.ivBack) {
                onBackPressed();
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The viewer gets its input through static fields, which must be set before startActivity;
        // this list passes sType 0.
        SeeWallpaperActivity.sUrl = mComputerAdapter.getItem(position).getUrl();
        SeeWallpaperActivity.sType = 0;
        startActivity(SeeWallpaperActivity.class);
    }
}
