/*
 * Shows a two-column grid of images fetched from a remote tag resource list, ten per page, with
 * pull-to-refresh and load-more. initData sets up the refresh layout and calls autoRefresh. That
 * refresh sets page to 1 and calls getData, and each load-more raises page and calls getData
 * again. The getData callback replaces the grid on page 1 or appends otherwise, then ends the
 * matching refresh or load-more animation. Tapping an image passes its URL and type 2 to
 * SeeWallpaperActivity through static fields and opens it.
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
import flc.ast.adapter.EmoAdapter;
import flc.ast.databinding.ActivityEmoBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.List;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.utils.FastClickUtil;

public class TxActivity extends BaseAc<ActivityEmoBinding> {
    private EmoAdapter mEmoAdapter;
    /**
     * Reset to 1 on refresh, then incremented once per load-more and taken back when that
     * load-more fails.
     */
    private int page;

    private void getData() {
        // Requests page number page with a page size of 10. The result comes back in onResult as a
        // success flag, a message and the item list in obj.
        StkResApi.getTagResourceList(this, "http://resapi.example/api/tag/getTagResourceList/dHh5cIpqw54", StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object obj) {
                List list = (List) obj;
                if (success) {
                    // A page-1 answer belongs to a refresh, so it replaces whatever the grid held.
                    // Any later page is appended, so the third page lands after the rows of pages
                    // 1 and 2.
                    if (page == 1) {
                        mEmoAdapter.setList(list);
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mEmoAdapter.addData(list);
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                } else {
                    if (page == 1) {
                        mDataBinding.refreshLayout.finishRefresh();
                    } else {
                        mDataBinding.refreshLayout.finishLoadMore();
                        // With page back at its last good value, the next load-more asks for the
                        // failed page again. For example, a failing page 3 drops page to 2, and
                        // the following load-more requests 3.
                        page--;
                    }
                    // Reached for a failed refresh and a failed load-more alike.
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
        mDataBinding.tvTitle.setText(R.string.couple_avatar);
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mEmoAdapter = new EmoAdapter();
        mDataBinding.rvList.setAdapter(mEmoAdapter);
        mEmoAdapter.setOnItemClickListener(this);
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
        // Starts the first load through onRefresh. The callback writes into mEmoAdapter, so this
        // depends on initView having created it.
        mDataBinding.refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Returns early when FastClickUtil reports this click as too soon after the last one.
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
        // Static fields carry the choice instead of intent extras, so both must be set before
        // startActivity.
        SeeWallpaperActivity.sUrl = mEmoAdapter.getItem(position).getUrl();
        SeeWallpaperActivity.sType = 2;
        startActivity(SeeWallpaperActivity.class);
    }
}
