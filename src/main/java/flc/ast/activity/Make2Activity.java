/*
 * Places the picture at the static sPicPath in a transform view under one of five frame templates,
 * then saves the combined rendering of captureLayout or sets it as wallpaper. The static sType
 * picks the template set in initData. Tapping a template moves the adapter's selectedPosition and
 * swaps ivTemplate's image. ivConfirm toggles between the template list and the save/set-wallpaper
 * panel. Preview hides every control and shows ivForeground, whose tap restores them.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.callshow.SetWallpaperTask;
import com.stark.callshow.WallpaperSetter;

import flc.ast.BaseAc;
import flc.ast.adapter.Make2Adapter;
import flc.ast.bean.ImageBean;
import flc.ast.databinding.ActivityMake2Binding;

import gzry.jhsaxd.sliahbxd.R;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class Make2Activity extends BaseAc<ActivityMake2Binding> {

    /**
     * Set by the caller before launch. A null or empty value skips decoding, and then no picture
     * is shown.
     */
    public static String sPicPath;
    /**
     * Read once in initData: 1 selects the first template set, and any other value selects the
     * second.
     */
    public static int sType;

    private Make2Adapter mMake2Adapter;

    @Override
    public int onCreate() {
        return R.layout.activity_make2;
    }

    @Override
    public void initView() {
        mDataBinding.setClickListener(this);
        // Five columns hold the five templates in a single row.
        mDataBinding.rvTemplate.setLayoutManager(new GridLayoutManager(mContext, 5));
        mMake2Adapter = new Make2Adapter();
        mDataBinding.rvTemplate.setAdapter(mMake2Adapter);
        mMake2Adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Decode the picture only when a path is set
        Bitmap bitmap = StringUtils.isEmpty(sPicPath) ? null : BitmapFactory.decodeFile(sPicPath);
        // A null bitmap leaves the image empty; BitmapFactory.decodeFile also returns null when
        // the file cannot be decoded.
        mDataBinding.transformView.getTfImgView().setImageBitmap(bitmap);
        List<ImageBean> list = new ArrayList<>();
        // Each ImageBean pairs two drawables; only previewRes is read in this class, to draw the
        // frame on ivTemplate.
        if (sType == 1) {
            list.add(new ImageBean(R.drawable.xz_axxk1, R.drawable.mb_axxk1));
            list.add(new ImageBean(R.drawable.xz_axxk2, R.drawable.mb_axxk2));
            list.add(new ImageBean(R.drawable.xz_axxk3, R.drawable.mb_axxk3));
            list.add(new ImageBean(R.drawable.xz_axxk4, R.drawable.mb_axxk4));
            list.add(new ImageBean(R.drawable.xz_axxk5, R.drawable.mb_axxk5));
        } else {
            list.add(new ImageBean(R.drawable.xz_fxpt1, R.drawable.mb_fxpt1));
            list.add(new ImageBean(R.drawable.xz_fxpt2, R.drawable.mb_fxpt2));
            list.add(new ImageBean(R.drawable.xz_fxpt3, R.drawable.mb_fxpt3));
            list.add(new ImageBean(R.drawable.xz_fxpt4, R.drawable.mb_fxpt4));
            list.add(new ImageBean(R.drawable.xz_fxpt5, R.drawable.mb_fxpt5));
        }
        // Shows the first template's frame before the user taps one.
        mDataBinding.ivTemplate.setImageResource(list.get(0).previewRes);
        mMake2Adapter.setList(list);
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
            case R.id.ivConfirm:
                // Toggle between the template list and the action panel
                if (mDataBinding.rvTemplate.getVisibility() == View.VISIBLE) {
                    mDataBinding.rvTemplate.setVisibility(View.INVISIBLE);
                    mDataBinding.bottomPanel.setVisibility(View.VISIBLE);
                    mDataBinding.ivConfirm.setImageResource(R.drawable.icon_bj);
                } else {
                    mDataBinding.rvTemplate.setVisibility(View.VISIBLE);
                    mDataBinding.bottomPanel.setVisibility(View.INVISIBLE);
                    mDataBinding.ivConfirm.setImageResource(R.drawable.icon_wc);
                }
                break;
            case R.id.ivForeground:
                mDataBinding.bottomPanel.setVisibility(View.VISIBLE);
                mDataBinding.topBar.setVisibility(View.VISIBLE);
                // ivConfirm is hidden along with the other controls during preview, so it is
                // restored here as well.
                mDataBinding.ivConfirm.setVisibility(View.VISIBLE);
                mDataBinding.ivForeground.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvDownload:
                // Draws captureLayout, picture plus template, into a bitmap, saves it as JPEG and
                // then closes the activity.
                Bitmap bitmap = ImageUtils.view2Bitmap(mDataBinding.captureLayout);
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                ToastUtils.showShort(R.string.save_sys_gallery_tip);
                finish();
                break;
            case R.id.tvPreview:
                mDataBinding.bottomPanel.setVisibility(View.INVISIBLE);
                mDataBinding.topBar.setVisibility(View.INVISIBLE);
                mDataBinding.ivConfirm.setVisibility(View.INVISIBLE);
                mDataBinding.ivForeground.setVisibility(View.VISIBLE);
                break;
            case R.id.tvSetWp:
                // A snapshot taken at tap time; the setter works on this bitmap, not on the live
                // view.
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
                // Shows the progress dialog before the task starts; onResult dismisses it.
                listener.onStart();
                RxUtil.create(new SetWallpaperTask(setWpBitmap, listener));
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Every tap, even on the item already selected, goes through selectItem.
        selectItem(position);
    }

    // Moves the selection mark and shows the chosen template
    private void selectItem(int position) {
        // Example: with 0 selected, tapping 3 rebinds items 0 and 3, so the old mark is cleared
        // and the new one drawn, and ivTemplate shows item 3's previewRes. Tapping 3 again skips
        // both notifications but still sets the same image.
        int prePos = mMake2Adapter.selectedPosition;
        if (prePos != position) {
            mMake2Adapter.notifyItemChanged(prePos);
            mMake2Adapter.selectedPosition = position;
            mMake2Adapter.notifyItemChanged(position);
        }
        ImageBean imageBean = mMake2Adapter.getItem(position);
        mDataBinding.ivTemplate.setImageResource(imageBean.previewRes);
    }
}
