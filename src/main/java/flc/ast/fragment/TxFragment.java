/*
 * Shows a two-column grid of resources under tabs built from the child tags of one parent tag,
 * fetched when the view is created. It uses the same flow as EmoFragment, with one button and type
 * 2. initView prepares the grid and requests the tag list, and the name-to-hashId map built from
 * it goes to initTab. initTab orders the tabs and calls setRefresh for the first tab and every
 * later selection. setRefresh ties pull-to-refresh and load-more to the shared page counter and to
 * getData, which replaces the list on page 1 and appends later pages.
 */
package flc.ast.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import flc.ast.activity.SeeWallpaperActivity;
import flc.ast.activity.TxActivity;
import flc.ast.adapter.EmoAdapter;
import flc.ast.databinding.FragmentTxBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkTagResBean;

public class TxFragment extends BaseNoModelFragment<FragmentTxBinding> {

    private EmoAdapter mEmoAdapter;
    /**
     * Page last requested, shared by all tabs: 0 at first, reset to 1 by each refresh and raised
     * by one per load-more.
     */
    private int page;

    private void getData(String tagHashId) {
        // Sends the current page and 10 through createParamMap; page is read again inside the
        // callback, so the branch follows its value when the reply arrives.
        StkResApi.getTagResourceList(this, "http://content.example/api/tag/getTagResourceList/" + tagHashId, StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List stkResBeanList = (List) data;
                if (success) {
                    // A page-1 reply replaces the grid; any later page is added after the items
                    // already shown.
                    if (page == 1) {
                        mEmoAdapter.setList(stkResBeanList);// 设置列表
                        mDataBinding.refreshLayout.finishRefresh();// 刷新完毕
                    } else {
                        mEmoAdapter.addData(stkResBeanList);// 添加数据
                        mDataBinding.refreshLayout.finishLoadMore();// 加载完毕
                    }
                } else {
                    // On failure the list is kept and the pending state is ended. A failed
                    // load-more steps page back, e.g. from 3 to 2, so the next load-more asks for
                    // 3 again.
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

    /**
     * Recommendation is inserted at 0 and selected, update at 1 if recommendation is already there
     * or at 0 otherwise, and the rest are appended. In both arrival orders update ends second,
     * e.g. A, update, recommendation gives [recommendation, update, A].
     */
    private void initTab(final Map<String, String> tabMap) {
        boolean recommendationAdded = false;
        for (String itemKey : tabMap.keySet()) {
            TabLayout.Tab tab = mDataBinding.tabLayout.newTab();
            //添加layout
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.item_home_tab2, null);
            TextView tvTab = tabView.findViewById(R.id.tvTab);
            tvTab.setText(itemKey); // 设置标签名字
            tab.setCustomView(tabView);

            // 推荐放在第一位并默认选中，更新放在第二位，其余依次添加
            if (itemKey.equals(getString(R.string.recommendation))) {
                mDataBinding.tabLayout.addTab(tab, 0, true);
                recommendationAdded = true;
            } else if (itemKey.equals(getString(R.string.update))) {
                mDataBinding.tabLayout.addTab(tab, recommendationAdded ? 1 : 0);
            } else {
                mDataBinding.tabLayout.addTab(tab);
            }
        }

        // Added after the tabs, so the selection made while they were added is not reported here.
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView(); // 获取选中Tab的布局
                TextView tvTab = tabView.findViewById(R.id.tvTab); // 获取Tab名字
                tvTab.setTextColor(Color.parseColor("#191E37")); // 选中标签字体颜色
                tabView.findViewById(R.id.ivIndicator).setVisibility(View.VISIBLE);
                setRefresh(tabMap.get(tvTab.getText().toString())); // 通过名字map取到对应的标签Hashid，再用这个Hashid去请求标签内容
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the active styling set on selection.
                View tabView = tab.getCustomView();
                TextView tvTab = tabView.findViewById(R.id.tvTab);
                tvTab.setTextColor(Color.parseColor("#BABCC3"));
                tabView.findViewById(R.id.ivIndicator).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Done by hand because the listener was not attached when the first tab was selected.
        View tabView = mDataBinding.tabLayout.getTabAt(0).getCustomView(); //获取第一个Tab
        TextView tvTab = tabView.findViewById(R.id.tvTab); // 获取TabName
        tvTab.setTextColor(Color.parseColor("#191E37")); // 标签颜色 深蓝色
        tabView.findViewById(R.id.ivIndicator).setVisibility(View.VISIBLE); // 标签下标
        setRefresh(tabMap.get(tvTab.getText().toString()));// 通过Name在map里获取HashId，然后利用HashId获取数据

    }

    /**
     * Each call swaps in a new header, footer and listener bound to this hashId, so only the tag
     * passed last is paged; autoRefresh then runs onRefresh, loading page 1.
     */
    private void setRefresh(String hashId) {
        // 1.下拉刷新需要的头部
        ClassicsHeader refreshHeader = new ClassicsHeader(mContext); // 只需要new Context就可以了
        mDataBinding.refreshLayout.setRefreshHeader(refreshHeader);

        // 2.上拉加载需要的尾部
        com.scwang.smart.refresh.footer.ClassicsFooter refreshFooter = new com.scwang.smart.refresh.footer.ClassicsFooter(mContext);
        mDataBinding.refreshLayout.setRefreshFooter(refreshFooter);

        // 3.设置刷新接口监听
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so getData asks for the next page.
                page += 1;
                getData(hashId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData(hashId);
            }
        });
        mDataBinding.refreshLayout.autoRefresh();// 自动刷新
    }

    @Override
    public void initView() {

        EventStatProxy.getInstance().statEvent1(mActivity, mDataBinding.root);

        mDataBinding.setOnClickListener(this);

        // RecyclerView逻辑处理
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Created before the tag request so any reply can fill it.
        mEmoAdapter = new EmoAdapter();
        mDataBinding.recyclerView.setAdapter(mEmoAdapter);
        mEmoAdapter.setOnItemClickListener(this);

        StkResApi.getChildTagList(this, "http://content.example/api/tag/getChildTagList/FDBFPiNlBbi", new HashMap<>(), new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List<StkTagResBean> stkTagResBeanList = (List<StkTagResBean>) data;
                if (success) {
                    // A repeated tag name overwrites the earlier hashId, leaving one tab for that
                    // name.
                    Map<String, String> tabMap = new HashMap<String, String>(); // 标签名字和对应的hashId
                    for (StkTagResBean item : stkTagResBeanList) {
                        tabMap.put(item.getName(), item.getHashid());
                    }

                    // 2.初始化Tab
                    initTab(tabMap);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View v) {
        // Only ivTx is handled, and it opens TxActivity.
        switch (v.getId()) {
            case R.id.ivTx:
                startActivity(TxActivity.class);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Passes the clicked item's url and type 2 through SeeWallpaperActivity's static fields,
        // set before the start call.
        SeeWallpaperActivity.sUrl = mEmoAdapter.getItem(position).getUrl();
        SeeWallpaperActivity.sType = 2;
        startActivity(SeeWallpaperActivity.class);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_tx;
    }

    @Override
    public int getPageType() {
        return 2;
    }
}
