/*
 * Shows a two-column pull-to-refresh grid of wallpaper items from one fixed tag, ten per page, and
 * opens the wallpaper viewer on tap. onRefresh resets page to 1 and onLoadMore raises it, and both
 * then call getData. Its callback replaces the adapter data on page 1, appends on later pages, and
 * ends whichever indicator is running. autoRefresh at the end of initData issues the first
 * request, after initView has created the adapter.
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
import flc.ast.adapter.FlatAdapter;
import flc.ast.databinding.ActivityEmoBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.utils.FastClickUtil;

public class FlatActivity extends BaseAc<ActivityEmoBinding> {

    /**
     * Built in initView. getData's callback fills it and onItemClickCallback reads items from it
     * by position.
     */
    private FlatAdapter mFlatAdapter;

    /**
     * Request page number. It is set to 1 by onRefresh and raised by onLoadMore; the initial 0 is
     * not sent by these callbacks.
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
        mDataBinding.tvTitle.setText(R.string.flat_wallpaper);
        // Two items per row.
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mFlatAdapter = new FlatAdapter();
        mDataBinding.rvList.setAdapter(mFlatAdapter);
        mFlatAdapter.setOnItemClickListener(this);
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
        // Triggers onRefresh, so the first request uses page 1.
        mDataBinding.refreshLayout.autoRefresh();
    }

    private void getData() {
        // Fetches up to 10 items of the current page. page is read again in the callback to decide
        // between replacing and appending.
        StkResApi.getTagResourceList(this, "http://res-api.example/api/tag/getTagResourceList/QjNkFT3JKLW", StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List list = (List) data;
                // The first page replaces the list, later pages are appended
                if (success) {
                    // Page 1 always ends with finishRefresh(), later pages with finishLoadMore(), on
                    // both success and failure.
                    if (page == 1) {
                        mFlatAdapter.setList(list);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mFlatAdapter.addData(list);
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                } else {
                    if (page == 1) {
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mDataBinding.refreshLayout.finishLoadMore();
                        // Restores page to the last page that loaded, so the next load-more
                        // requests the failed page again. For example, page goes from 2 to 3, the
                        // request fails, and page returns to 2.
                        page--;
                    }
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks, as judged by isFastClick(), are ignored.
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
        SeeWallpaperActivity.sUrl = mFlatAdapter.getItem(position).getUrl();
        // The url and type 0 reach the viewer through static fields, which must be set before
        // startActivity.
        SeeWallpaperActivity.sType = 0;
        startActivity(SeeWallpaperActivity.class);
    }
}
