/*
 * Shows one wallpaper passed in through the static sUrl and sType, and lets the user add it to or
 * remove it from the collection and download it to public storage. The collect icon follows a
 * database query observed for this URL, so inserting or deleting a row updates the icon with no
 * further code here. Downloading asks for the media permission first and closes the screen once
 * the file is saved.
 */
package flc.ast.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.downloader.Downloader;
import com.stark.downloader.FailCause;

import flc.ast.BaseAc;
import flc.ast.bean.db.AppDatabase;
import flc.ast.bean.db.CollectBean;
import flc.ast.bean.db.CollectDao;
import flc.ast.databinding.ActivitySeeWallpaperBinding;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class SeeWallpaperActivity extends BaseAc<ActivitySeeWallpaperBinding> {

    /**
     * Both fields must be set by the caller before this activity starts; sType also indexes the
     * title array.
     */
    public static String sUrl;
    public static int sType;

    private CollectDao mCollectDao;

    @Override
    public int onCreate() {
        return R.layout.activity_see_wallpaper;
    }

    @Override
    public void initView() {
        String[] titleStr = getResources().getStringArray(R.array.title);
        // sType picks the title from the string array, so it must be a valid index into it.
        mDataBinding.tvTitle.setText(titleStr[sType]);

        mDataBinding.setOnClickListener(this);
        mCollectDao = AppDatabase.getInstance().collectDao();
    }

    @Override
    public void initData() {
        Glide.with(mContext).load(sUrl).into(mDataBinding.ivWallpaper);
        // The observed value is the stored URL for sUrl; setCollected treats null or empty as not
        // collected.
        mCollectDao.queryByUrl(sUrl).observe(this, this::setCollected);
    }

    private void setCollected(String url) {
        mDataBinding.ivCollect.setSelected(!TextUtils.isEmpty(url));
    }

    @Override
    public void onClick(View v) {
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
            case R.id.ivCollect:
                // The icon's selected state, kept up to date by the observer, decides whether this
                // tap removes or adds the row.
                if (mDataBinding.ivCollect.isSelected()) {
                    mCollectDao.deleteByUrl(sUrl);
                } else {
                    CollectBean bean = new CollectBean(sType, sUrl);
                    mCollectDao.insert(bean);
                }
                break;
            case R.id.ivDownload:
                checkPermissions();
                break;
            default:
                break;
        }
    }

    private void checkPermissions() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_s_per_to_phone))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        showDialog(getString(R.string.saving));
                        // Saves to public storage under the current time plus .gif or .jpg, chosen
                        // by how the URL ends.
                        Downloader.newTask(mContext)
                                .url(sUrl)
                                .saveToPublic(true)
                                .fileName(System.currentTimeMillis() + (sUrl.endsWith(".gif") ? ".gif" : ".jpg"))
                                .start(new Downloader.ICallback() {
                                    @Override
                                    public void onStart(int newTaskId) {

                                    }

                                    @Override
                                    public void onComplete(@NonNull Uri uri) {
                                        dismissDialog();
                                        ToastUtils.showShort(R.string.save_sys_gallery_tip);
                                        // On success the dialog closes, a saved-to-gallery toast
                                        // shows and the screen finishes.
                                        finish();
                                    }

                                    @Override
                                    public void onProgress(long current, long total, int percent) {

                                    }

                                    @Override
                                    public void onFail(FailCause failCause) {
                                        // On failure the screen stays open and the failure cause
                                        // is shown.
                                        dismissDialog();
                                        ToastUtils.showShort(failCause.toString());
                                    }
                                });
                    }
                })
                .request();
    }
}
