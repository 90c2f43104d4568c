/*
 * Shows a two-column grid of resources grouped under tabs, one tab per child tag fetched when the
 * view is built. initView sets up the grid and requests the tag list. The list becomes a
 * name-to-hashId map for initTab, which orders the tabs and calls setRefresh with a hashId for the
 * first tab and for each later selection. setRefresh installs pull-to-refresh and load-more
 * handlers that reset or advance the shared page counter and call getData, which replaces the grid
 * on page 1 and appends on later pages. Item taps and two buttons open other screens, passing
 * values through static fields.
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

import flc.ast.activity.EmoActivity;
import flc.ast.activity.SeeWallpaperActivity;
import flc.ast.adapter.EmoAdapter;
import flc.ast.databinding.FragmentEmoBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stark.common.api.StkResApi;
import stark.common.base.ResultCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkTagResBean;

public class EmoFragment extends BaseNoModelFragment<FragmentEmoBinding> {

    private EmoAdapter mEmoAdapter;
    /**
     * Page last requested. It starts at 0, is set to 1 by onRefresh and is raised by one per
     * load-more, so it is shared by every tab and restarts whenever a tab's refresh runs.
     */
    private int page;

    private void getData(String tagHashId) {
        // Asks for one page of the tag's resources, passing the current page and 10 to
        // createParamMap; the callback reads page again, so it acts on the value at reply time.
        StkResApi.getTagResourceList(this, "http://content.example/api/tag/getTagResourceList/" + tagHashId, StkResApi.createParamMap(page, 10), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List stkResBeanList = (List) data;
                if (success) {
                    // Page 1 comes from a refresh, so the grid is replaced; later pages come from
                    // load-more and are appended, e.g. page 2's items go after page 1's.
                    if (page == 1) {
                        mEmoAdapter.setList(stkResBeanList); // 设置列表
                        mDataBinding.refreshLayout.finishRefresh();// 刷新完毕
                    } else {
                        mEmoAdapter.addData(stkResBeanList); // 添加数据
                        mDataBinding.refreshLayout.finishLoadMore();// 加载完毕
                    }
                } else {
                    // On failure the list is left as it was. The pending state is ended, a failed
                    // page is taken back so that the next load-more asks it again, and the message
                    // is shown.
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
     * Recommendation goes first and is selected, update goes second, the rest are appended. Keys
     * met as A, update, recommendation give [A], then [update, A], then [recommendation, update,
     * A]. Keys met as recommendation, A, update give [recommendation, A], then update at 1, the
     * same result.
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

        // The listener is attached only after every tab is added, so the selections made while
        // adding them do not reach it; a selection styles the tab and reloads the grid with the
        // hashId looked up by the tab's text.
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tvTab = tabView.findViewById(R.id.tvTab);
                tvTab.setTextColor(Color.parseColor("#191E37"));
                tabView.findViewById(R.id.ivIndicator).setVisibility(View.VISIBLE);
                setRefresh(tabMap.get(tvTab.getText().toString()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes onTabSelected's styling: inactive colour and hidden indicator.
                View tabView = tab.getCustomView();
                TextView tvTab = tabView.findViewById(R.id.tvTab);
                tvTab.setTextColor(Color.parseColor("#BABCC3"));
                tabView.findViewById(R.id.ivIndicator).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener missed the initial selection, so the tab at position 0 is styled and loaded
        // by hand.
        View tabView = mDataBinding.tabLayout.getTabAt(0).getCustomView();
        TextView tvTab = tabView.findViewById(R.id.tvTab);
        tvTab.setTextColor(Color.parseColor("#191E37"));
        tabView.findViewById(R.id.ivIndicator).setVisibility(View.VISIBLE);
        setRefresh(tabMap.get(tvTab.getText().toString()));

    }

    /**
     * Each call replaces the header, footer and listener. The new listener captures this hashId,
     * so later pulls and load-mores fetch only the tag last passed in. autoRefresh then starts a
     * refresh, which runs onRefresh and loads page 1.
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
                // Advanced before the request so getData sends the next page, e.g. 1 becomes 2.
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
        // Created before the tag request, so it exists when a getData reply calls setList or
        // addData.
        mEmoAdapter = new EmoAdapter();
        mDataBinding.recyclerView.setAdapter(mEmoAdapter);
        mEmoAdapter.setOnItemClickListener(this);

        StkResApi.getChildTagList(this, "http://content.example/api/tag/getChildTagList/xLq9ECKGOgt", new HashMap<>(), new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List<StkTagResBean> stkTagResBeanList = (List<StkTagResBean>) data;
                if (success) {
                    // Names are keys, so two tags with the same name yield one tab holding the
                    // later tag's hashId.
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
        // ivHot and ivSel both open EmoActivity and differ only in the static sIndex written just
        // before the start call, 1 and 0; other ids do nothing.
        switch (v.getId()) {
            case R.id.ivHot:
                EmoActivity.sIndex = 1;
                startActivity(EmoActivity.class);
                break;
            case R.id.ivSel:
                EmoActivity.sIndex = 0;
                startActivity(EmoActivity.class);
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The clicked item's url and a type of 3 are written to SeeWallpaperActivity's static
        // fields before it is started.
        SeeWallpaperActivity.sUrl = mEmoAdapter.getItem(position).getUrl();
        SeeWallpaperActivity.sType = 3;
        startActivity(SeeWallpaperActivity.class);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_emo;
    }

    @Override
    public int getPageType() {
        return 3;
    }
}
