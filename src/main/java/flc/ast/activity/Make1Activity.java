/*
 * Displays the picture at the static sPicPath and lets the user preview it full screen, save what
 * captureLayout draws to the gallery, or set that rendering as wallpaper. onClick drops fast
 * repeats and handles back, while onClickCallback handles the preview, save and set-wallpaper ids.
 * Preview hides the top bar and bottom panel and shows ivForeground, and a tap on ivForeground
 * brings them back. Save and set-wallpaper both capture captureLayout as a bitmap at the moment of
 * the click.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.stark.callshow.SetWallpaperTask;
import com.stark.callshow.WallpaperSetter;

import flc.ast.databinding.ActivityMake1Binding;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StatusBarUtils;

public class Make1Activity extends BaseNoModelActivity<ActivityMake1Binding> {

    /**
     * Path of the picture to show. The caller sets it before launching, and Glide loads it in
     * initView.
     */
    public static String sPicPath;

    @Override
    public int onCreate() {
        // Makes the status bar translucent with the light navigation bar flag before the layout id
        // is returned.
        StatusBarUtils.setStatusBarTranslate(this, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        return R.layout.activity_make1;
    }

    @Override
    public void initView() {
        mDataBinding.setClickListener(this);
        Glide.with(mContext).load(sPicPath).into(mDataBinding.ivImage);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick()) {
            if (v.getId() == R.id.ivBack) {
                onBackPressed();
            } else {
                super.onClick(v);
            }
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivForeground:
                // Leave the preview and show the controls again
                mDataBinding.bottomPanel.setVisibility(View.VISIBLE);
                mDataBinding.topBar.setVisibility(View.VISIBLE);
                mDataBinding.ivForeground.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvDownload:
                // Renders captureLayout into a bitmap, so the saved image is exactly what that
                // layout shows at its current size.
                Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.captureLayout);
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                ToastUtils.showShort(R.string.save_sys_gallery_tip);
                // Closes this screen once the save call has returned and the toast is shown.
                finish();
                break;
            case R.id.tvPreview:
                mDataBinding.bottomPanel.setVisibility(View.INVISIBLE);
                mDataBinding.topBar.setVisibility(View.INVISIBLE);
                mDataBinding.ivForeground.setVisibility(View.VISIBLE);
                break;
            case R.id.tvSetWp:
                // The bitmap is captured at tap time, so later changes to the layout do not affect
                // the wallpaper being set.
                Bitmap setWpBitmap = ImageUtils.view2Bitmap(mDataBinding.captureLayout);
                WallpaperSetter.Listener listener = new WallpaperSetter.Listener() {
                    @Override
                    public void onResult(boolean state) {
                        dismissDialog();
                        ToastUtils.showShort(state ? "壁纸设置成功" : "壁纸设置失败");
                    }

                    @Override
                    public void onStart() {
                        showDialog("设置壁纸中...");
                    }
                };
                // onStart is called directly so the progress dialog appears before the task is
                // handed to RxUtil. onResult later dismisses the dialog and shows a success or
                // failure toast.
                listener.onStart();
                RxUtil.create(new SetWallpaperTask(setWpBitmap, listener));
                break;
        }
    }
}
