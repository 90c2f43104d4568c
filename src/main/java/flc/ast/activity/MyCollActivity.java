/*
 * Lists the user's saved wallpapers in a two-column grid, with one tab per collection type, and
 * lets the user select entries to delete from the database or download to public storage. Tab
 * changes and onResume both reload the list through getData, which queries the DAO by the selected
 * tab index. An edit mode, entered with ivEdit and left with tvCancel, switches the adapter into
 * selection. mSelCount mirrors how many rows are selected and drives both the title and the
 * select-all label. Tapping an entry outside edit mode opens a detail screen by setting that
 * screen's static fields before starting it.
 */
package flc.ast.activity;

import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.stark.downloader.Downloader;
import com.stark.downloader.FailCause;

import flc.ast.BaseAc;
import flc.ast.adapter.MyCollAdapter;
import flc.ast.bean.db.AppDatabase;
import flc.ast.bean.db.CollectBean;
import flc.ast.bean.db.CollectDao;
import flc.ast.databinding.ActivityMyCollBinding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class MyCollActivity extends BaseAc<ActivityMyCollBinding> {

    private MyCollAdapter mCollAdapter;
    private CollectDao mCollectDao;
    /**
     * Scratch list that execute fills with the selected rows for one batch delete; the delayed
     * runnable clears it 500 ms later.
     */
    private List<CollectBean> mCollectBeans;
    /**
     * Number of selected rows, kept in step by item clicks and setAllSelected; execute refuses to
     * run while it is zero.
     */
    private int mSelCount = 0;
    /**
     * Index of the current tab, passed straight to queryByType as the collection type, so tab i
     * shows the rows stored with type i.
     */
    private int mPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_my_coll;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);

        mDataBinding.setOnClickListener(this);

        mCollectDao = AppDatabase.getInstance().collectDao();
        mCollectBeans = new ArrayList<>();

        mDataBinding.rvCollect.setLayoutManager(new GridLayoutManager(mContext, 2));
        mCollAdapter = new MyCollAdapter();
        mDataBinding.rvCollect.setAdapter(mCollAdapter);
        mCollAdapter.setOnItemClickListener(this);

        // Builds one tab per entry of the string array, each with a custom view; only the first
        // tab's text starts selected (i == 0).
        String[] tabStr = getResources().getStringArray(R.array.my_coll_tab);
        for (int i = 0; i < tabStr.length; i++) {
            TabLayout.Tab tab = mDataBinding.tabLayout.newTab();
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.item_my_coll_tab, null);
            TextView tvTab = tabView.findViewById(R.id.tvTab);
            tvTab.setText(tabStr[i]);
            tvTab.setSelected(i == 0);
            tab.setCustomView(tabView);
            mDataBinding.tabLayout.addTab(tab);
        }
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPosition = tab.getPosition();
                // Leaving edit mode through tvCancel clears the selections and mSelCount before
                // the new tab's rows load, so the old tab's selections are dropped.
                mDataBinding.tvCancel.performClick();
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped; ivBack is handled here and every other view is passed to
        // the base class.
        if (FastClickUtil.isFastClick()) return;
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivBackHome:
                // Finishes with RESULT_OK, unlike ivBack, which goes through onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tvCancel:
                // Restores the normal toolbar, hides the bottom bar and turns off selection in the
                // adapter; setAllSelected(false) then resets every row, mSelCount and the title.
                mDataBinding.tvCancel.setVisibility(View.GONE);
                mDataBinding.tvSelAll.setVisibility(View.GONE);
                mDataBinding.tvSelAll.setText(R.string.select_all);
                mDataBinding.ivBack.setVisibility(View.VISIBLE);
                mDataBinding.ivEdit.setVisibility(View.VISIBLE);
                mDataBinding.llBottom.setVisibility(View.GONE);
                mCollAdapter.selectable = false;
                mCollAdapter.notifyDataSetChanged();
                setAllSelected(false);
                break;
            case R.id.tvSelAll:
                // The label's current text holds the toggle state: "select all" selects every row
                // and flips the label, and "deselect all" does the reverse.
                String strSel = mDataBinding.tvSelAll.getText().toString();
                if (strSel.equals(getString(R.string.select_all))) {
                    setAllSelected(true);
                    mDataBinding.tvSelAll.setText(getString(R.string.deselect_all));
                } else if (strSel.equals(getString(R.string.deselect_all))) {
                    setAllSelected(false);
                    mDataBinding.tvSelAll.setText(getString(R.string.select_all));
                }
                break;
            case R.id.ivEdit:
                // A visible no-data panel is what marks the list as empty here, so edit mode
                // cannot be entered on an empty tab.
                if (mDataBinding.llNoData.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(getString(R.string.no_data));
                } else {
                    mDataBinding.ivEdit.setVisibility(View.GONE);
                    mDataBinding.ivBack.setVisibility(View.GONE);
                    mDataBinding.tvSelAll.setVisibility(View.VISIBLE);
                    mDataBinding.tvCancel.setVisibility(View.VISIBLE);
                    mDataBinding.llBottom.setVisibility(View.VISIBLE);
                    mCollAdapter.selectable = true;
                    mCollAdapter.notifyDataSetChanged();
                    // Shows the current count as the title, which is 0 right after a cancel.
                    mDataBinding.tvTitle.setText(mSelCount + "");
                }
                break;
            case R.id.ivCollect:
                // Deletion runs only after the user confirms the dialog.
                DialogUtil.asConfirm(mContext, getString(R.string.prompt), getString(R.string.cancel_collection), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        execute(false);
                    }
                });
                break;
            case R.id.ivDownload:
                // Download needs the media permission; execute(true) runs only once it is granted.
                StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                        .reqPermissionDesc(getString(R.string.get_s_per_to_phone))
                        .callback(new StkPermissionHelper.ACallback() {
                            @Override
                            public void onGranted() {
                                execute(true);
                            }
                        })
                        .request();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so changes made on a detail screen, such as removing a
        // collection, show up here.
        getData();
    }

    /**
     * Sets every row's selection flag, then sets mSelCount to the row count or 0; the title falls
     * back to the "my collect" text when nothing is selected.
     */
    private void setAllSelected(boolean isAll) {
        for (CollectBean bean : mCollAdapter.getData()) {
            bean.setSelected(isAll);
        }
        mCollAdapter.notifyDataSetChanged();
        mSelCount = isAll ? mCollAdapter.getData().size() : 0;
        mDataBinding.tvTitle.setText(mSelCount == 0 ? getString(R.string.my_collect) : mSelCount + "");
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In edit mode a tap toggles the row and moves mSelCount by one; otherwise the tap opens
        // the entry.
        CollectBean bean = mCollAdapter.getItem(position);
        if (mCollAdapter.selectable) {
            if (bean.isSelected()) {
                bean.setSelected(false);
                mSelCount--;
            } else {
                bean.setSelected(true);
                mSelCount++;
            }
            mCollAdapter.notifyItemChanged(position);
            // With 3 rows, selecting the third makes mSelCount 3, equal to the size, so the label
            // switches to "deselect all"; unselecting one row drops it back to "select all".
            mDataBinding.tvSelAll.setText(mSelCount == mCollAdapter.getData().size() ? R.string.deselect_all : R.string.select_all);
            mDataBinding.tvTitle.setText(mSelCount + "");
        } else {
            // Type 0 opens SetWallpaperActivity with only its URL; any other type opens
            // SeeWallpaperActivity with URL and type. Both are handed over through static fields
            // that are set before the start.
            if (bean.getType() == 0) {
                SetWallpaperActivity.sUrl = bean.getUrl();
                startActivity(SetWallpaperActivity.class);
            } else {
                SeeWallpaperActivity.sUrl = bean.getUrl();
                SeeWallpaperActivity.sType = bean.getType();
                startActivity(SeeWallpaperActivity.class);
            }
        }
    }

    /**
     * Applies the chosen action to every selected row: each row is downloaded as its own task, or
     * all selected rows are gathered and deleted from the database in one call.
     */
    private void execute(boolean isDownload) {
        if (mSelCount == 0) {
            ToastUtils.showShort(getString(R.string.select_count_small_mincount, 1));
            return;
        }
        showDialog(getString(R.string.handling));
        List<CollectBean> dataList = mCollAdapter.getData();
        for (int i = 0; i < dataList.size(); i++) {
            CollectBean bean = dataList.get(i);
            if (bean.isSelected()) {
                if (isDownload) {
                    // The file name joins the current time and the row index, for example
                    // "<time>_2.gif" for a selected third row whose URL ends in .gif, so rows
                    // started in the same millisecond get distinct names; any other URL is saved
                    // as .jpg.
                    Downloader.newTask(mContext)
                            .url(bean.getUrl())
                            .saveToPublic(true)
                            .fileName(System.currentTimeMillis() + "_" + i + (bean.getUrl().endsWith(".gif") ? ".gif" : ".jpg"))
                            .start(new Downloader.ICallback() {
                                @Override
                                public void onStart(int newTaskId) {

                                }

                                @Override
                                public void onComplete(@NonNull Uri uri) {

                                }

                                @Override
                                public void onProgress(long current, long total, int percent) {

                                }

                                @Override
                                public void onFail(FailCause failCause) {
                                    // Only failures are reported, and each failing task shows its
                                    // own toast.
                                    ToastUtils.showShort(failCause.toString());
                                }
                            });
                } else {
                    mCollectBeans.add(bean);
                }
            }
        }
        if (!isDownload) {
            // Deletes the gathered rows, then reloads the current tab from the database.
            mCollectDao.deleteList(mCollectBeans);
            getData();
        }
        // After 500 ms the scratch list is emptied and edit mode is left through tvCancel, which
        // also clears the selection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCollectBeans.clear();
                mDataBinding.tvCancel.performClick();
            }
        }, 500);
        // The dialog closes right after the loop, without waiting for the download callbacks.
        dismissDialog();
    }


    private void getData() {
        // A null or empty result shows the no-data panel instead of the list; otherwise the
        // adapter gets the new rows.
        List<CollectBean> beanList = mCollectDao.queryByType(mPosition);
        if (!(beanList != null && beanList.size() != 0)) {
            mDataBinding.rvCollect.setVisibility(View.GONE);
            mDataBinding.llNoData.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.rvCollect.setVisibility(View.VISIBLE);
            mDataBinding.llNoData.setVisibility(View.GONE);
            mCollAdapter.setList(beanList);
        }
    }
}
