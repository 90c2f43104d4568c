/*
 * Shows one category, chosen by the static sIndex, as a two-column pull-to-refresh grid loaded ten
 * items per page, and opens the wallpaper viewer on tap. sIndex picks both the title from
 * emo_title and the tag id appended to the request path from emo_hash_id, so the two arrays must
 * list categories in the same order. Refresh resets page to 1 and load-more advances it. The
 * getData callback then replaces or appends the adapter data, and autoRefresh in initData starts
 * the first load.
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

public class EmoActivity extends BaseAc<ActivityEmoBinding> {

    /**
     * Set by the caller before this activity starts. It must be a valid index into both emo_title
     * and emo_hash_id, or the array lookups throw ArrayIndexOutOfBoundsException.
     */
    public static int sIndex;

    private EmoAdapter mEmoAdapter;

    /**
     * Page sent with each request: onRefresh sets it to 1, onLoadMore adds 1, and a failed
     * load-more takes it back. The initial 0 is never sent.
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
        // The title comes from the same sIndex position as the hash id used in getData.
        mDataBinding.tvTitle.setText(getResources().getStringArray(R.array.emo_title)[sIndex]);
        // Two items per row.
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
        // Calls onRefresh, so page becomes 1 before the first request.
        mDataBinding.refreshLayout.autoRefresh();
    }

    private void getData() {
        // The request path is rebuilt on each call from the emo_hash_id entry at sIndex, and the
        // page size stays fixed at 10.
        StkResApi.getTagResourceList(this, "http://res-api.example/api/tag/getTagResourceList/" + getResources().getStringArray(R.array.emo_hash_id)[sIndex], StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List list = (List) data;
                // The first page replaces the list, later pages are appended
                if (success) {
                    // Page 1 ends with finishRefresh() and later pages with finishLoadMore(), whether
                    // the request succeeded or not.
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
                        // Undoes onLoadMore's increment so the next pull retries the failed page
                        // rather than skipping it.
                        page--;
                    }
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick() flags do nothing.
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
        SeeWallpaperActivity.sUrl = mEmoAdapter.getItem(position).getUrl();
        // The chosen url and a type of 3 reach the viewer through static fields that are set
        // before startActivity.
        SeeWallpaperActivity.sType = 3;
        startActivity(SeeWallpaperActivity.class);
    }
}
