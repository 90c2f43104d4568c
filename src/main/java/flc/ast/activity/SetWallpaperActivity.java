/*
 * Shows one wallpaper passed in through the static sUrl, and either sets it as the device
 * wallpaper, adds it to or removes it from the collection, or downloads it to public storage. The
 * set and download paths both run a download with the shared mCallback. The mIsSet flag, written
 * just before each start, tells the callback which path it is on. For a set, a GIF is compressed
 * into a file at videoPath, which is handed as the video to a live wallpaper service through the
 * system chooser; any other image becomes a static wallpaper through a background task.
 */
package flc.ast.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.stark.callshow.SetWallpaperTask;
import com.stark.callshow.WallpaperSetter;
import com.stark.callshow.service.VideoWallpaperService;
import com.stark.downloader.Downloader;
import com.stark.downloader.FailCause;
import com.stark.gifcompressor.lib.GIFCompressor;
import com.stark.gifcompressor.lib.GIFListener;

import flc.ast.bean.db.AppDatabase;
import flc.ast.bean.db.CollectBean;
import flc.ast.bean.db.CollectDao;
import flc.ast.databinding.ActivitySetWallpaperBinding;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.UriUtil;

/**
 * 设置壁纸
 */
public class SetWallpaperActivity extends BaseNoModelActivity<ActivitySetWallpaperBinding> {

    public static String sUrl;
    public static int sType;

    /**
     * True when sUrl's extension is exactly "gif"; it selects the live-wallpaper path and the
     * download file extension.
     */
    public boolean mIsGif;
    /**
     * Read in onComplete to tell a wallpaper set (true) from a plain download (false); the click
     * handler writes it before the download starts.
     */
    private boolean mIsSet;
    private CollectDao mCollectDao;

    /**
     * Completion handler shared by download and saveToPrivate; it first closes the open dialog,
     * then branches on mIsSet and mIsGif.
     */
    private final Downloader.ICallback mCallback = new Downloader.ICallback() {
        @Override
        public void onStart(int newTaskId) {

        }

        @Override
        public void onComplete(@NonNull Uri uri) {
            dismissDialog();
            if (mIsSet) {
                if (mIsGif) {
                    showDialog(getString(R.string.handling));
                    // Builds the output path from "/temp" and an empty extension; after
                    // compression it is resolved to a Uri with getVideoUri.
                    String videoPath = FileUtil.generateFilePath("/temp", "");
                    GIFCompressor.into(videoPath)
                            .addDataSource(mContext, uri)
                            .setListener(new GIFListener() {
                                @Override
                                public void onGIFCompressionProgress(double percent) {

                                }

                                @Override
                                public void onGIFCompressionCompleted() {
                                    dismissDialog();
                                    Uri videoUri = UriUtil.getVideoUri(mContext, videoPath);
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                        ComponentName componentName = new ComponentName(Utils.getApp().getPackageName(), VideoWallpaperService.class.getCanonicalName());
                                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                                        // The video Uri and a mute flag are stored in the
                                        // "callShow" preferences before the chooser opens; request
                                        // code 100 is matched in onActivityResult.
                                        SPUtils.getInstance("callShow").put("wallpaper_video", videoUri.toString());
                                        SPUtils.getInstance("callShow").put("is_mute", true);
                                        startActivityForResult(intent, 100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("设置动态壁纸失败");
                                    }
                                }

                                @Override
                                public void onGIFCompressionCanceled() {

                                }

                                @Override
                                public void onGIFCompressionFailed(@NonNull Throwable error) {
                                    dismissDialog();
                                    ToastUtils.showShort("设置动态壁纸失败");
                                }
                            })
                            .compress();
                } else {
                    // For static images the listener shows a dialog on start and a success or
                    // failure toast on the result.
                    WallpaperSetter.Listener callback = new WallpaperSetter.Listener() {
                        @Override
                        public void onResult(boolean result) {
                            dismissDialog();
                            ToastUtils.showShort(result ? "壁纸设置成功" : "壁纸设置失败");
                        }

                        @Override
                        public void onStart() {
                            showDialog("");
                        }
                    };
                    // onStart is called here directly, so the dialog is up before the task begins.
                    callback.onStart();
                    // RxUtil.create runs SetWallpaperTask with the downloaded Uri, and its outcome
                    // comes back through onResult.
                    RxUtil.create(new SetWallpaperTask(uri, callback));
                }
            } else {
                // Plain downloads only report that the file went to the system gallery.
                ToastUtils.showShort(getText(R.string.save_sys_gallery_tip));
            }
        }

        @Override
        public void onProgress(long current, long total, int percent) {

        }

        @Override
        public void onFail(FailCause failCause) {
            dismissDialog();
            ToastUtils.showShort(failCause.toString());
        }
    };

    @Override
    public int onCreate() {
        // Makes the status bar translucent with dark icons before returning the layout.
        StatusBarUtils.setStatusBarTranslate(this, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_set_wallpaper;
    }

    @Override
    public void initView() {
        mDataBinding.setOnClickListener(this);
        mCollectDao = AppDatabase.getInstance().collectDao();
        // Set once here from sUrl; see getFileExtension for which names count as having an
        // extension.
        mIsGif = getFileExtension(sUrl).equals("gif");
    }

    @Override
    public void initData() {
        Glide.with(mContext).load(sUrl).into(mDataBinding.ivWallpaper);
        // The observer sets the collect button's selected state from the stored URL, with empty or
        // null meaning not collected.
        mCollectDao.queryByUrl(sUrl).observe(this, this::setCollected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the live-wallpaper chooser uses request code 100, and RESULT_OK from it is reported
        // as success.
        if (requestCode == 100) {
            ToastUtils.showShort(resultCode == RESULT_OK ? "设置动态壁纸成功" : "设置动态壁纸失败");
        }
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
            case R.id.tvSetWp:
                // mIsSet is written before the download starts, so mCallback takes the wallpaper
                // branch on completion.
                mIsSet = true;
                saveToPrivate();
                break;
            case R.id.tvCollect:
                // The button's selected state, kept up to date by the observer, decides between
                // deleting and inserting.
                if (mDataBinding.tvCollect.isSelected()) {
                    mCollectDao.deleteByUrl(sUrl);
                } else {
                    CollectBean bean = new CollectBean(sType, sUrl);
                    mCollectDao.insert(bean);
                }
                break;
            case R.id.tvDownload:
                // Download path: on completion mCallback only shows the saved-to-gallery toast,
                // and the media permission is requested first.
                mIsSet = false;
                checkPermissions();
                break;
            default:
                break;
        }
    }

    private void setCollected(String url) {
        mDataBinding.tvCollect.setSelected(!TextUtils.isEmpty(url));
    }

    private void checkPermissions() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_s_per_to_phone))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        download();
                    }
                })
                .request();
    }

    /**
     * Saves to public storage, named with the current time plus .gif or .jpg according to mIsGif.
     */
    private void download() {
        showDialog(getString(R.string.saving));
        Downloader.newTask(this)
                .url(sUrl)
                .saveToPublic(true)
                .fileName(System.currentTimeMillis() + (mIsGif ? ".gif" : ".jpg"))
                .start(mCallback);
    }

    private void saveToPrivate() {
        showDialog(getString(R.string.handling));
        // Unlike download, this sets neither saveToPublic nor a file name, leaving both to the
        // downloader's defaults, and it makes no permission request here.
        Downloader.newTask(this).url(sUrl).start(mCallback);
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the dot is the first or
     * last character: "a/b.gif" gives "gif", while ".gif" and "b." give "".
     */
    private String getFileExtension(String fileName) {
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i > 0 && i < fileName.length() - 1) {
            extension = fileName.substring(i + 1);
        }
        return extension;
    }
}
