/*
 * Builds the launcher's entries and its two stacked pages, then routes each tap. The page tabs
 * swap which page shows, the plain entries open their screen, and the picture entries start a
 * gallery pick. The pick's result returns in onActivityResult, where mPickFor, set just before the
 * pick, decides which editing screen gets the file path. Screens learn what to show through their
 * static fields (sIndex, sPicPath, sType), which are always set before startActivity.
 */
package flc.ast;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.UriUtils;

import flc.ast.activity.ComputerActivity;
import flc.ast.activity.FlatActivity;
import flc.ast.activity.Make1Activity;
import flc.ast.activity.Make2Activity;
import flc.ast.activity.MyCollActivity;
import flc.ast.activity.WallpaperActivity;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.EmoFragment;
import flc.ast.fragment.TxFragment;

import gzry.jhsaxd.sliahbxd.R;

import java.io.File;

/**
 * The launcher: the emoji and avatar pages, one at a time, and an entry to every other screen. The
 * picture screens open once a picture has been picked from the gallery.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {
    /**
     * The request code matched in onActivityResult, so results from any other request are ignored.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Both pages are created with the activity and kept for its whole life; only their visibility
     * changes.
     */
    private final Fragment mEmoFragment = new EmoFragment();
    private final Fragment mTxFragment = new TxFragment();
    /** The entry that asked for the picture being picked. */
    private int mPickFor;

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mDataBinding.setOnClickListener(this);
        String[] titles = getResources().getStringArray(R.array.wallpaper_title);
        for (int i = 0; i < titles.length; i++) {
            // Inflated against llWallpaper with attachToRoot false, so it takes that parent's
            // layout params and joins it through the addView below.
            TextView entry = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_home_entry, mDataBinding.llWallpaper, false);
            entry.setText(titles[i]);
            // A per-iteration copy, because the lambda can't capture the loop variable i and each
            // entry must keep its own index; the third entry, for example, sets sIndex to 2.
            int index = i;
            entry.setOnClickListener(v -> {
                WallpaperActivity.sIndex = index;
                startActivity(WallpaperActivity.class);
            });
            mDataBinding.llWallpaper.addView(entry);
        }
        // Both pages share one container with the Tx page hidden. commitNow adds them before
        // initView returns, so the selected tab matches the page on screen from the start.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flContainer, mEmoFragment)
                .add(R.id.flContainer, mTxFragment)
                .hide(mTxFragment)
                .commitNow();
        mDataBinding.tvEmo.setSelected(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        // On either tab the tapped one becomes selected, the other does not, and the matching page
        // is shown while the other is hidden. commit runs later on the main looper, not at once.
        if (id == R.id.tvEmo || id == R.id.tvTx) {
            boolean emo = id == R.id.tvEmo;
            mDataBinding.tvEmo.setSelected(emo);
            mDataBinding.tvTx.setSelected(!emo);
            getSupportFragmentManager().beginTransaction()
                    .show(emo ? mEmoFragment : mTxFragment)
                    .hide(emo ? mTxFragment : mEmoFragment)
                    .commit();
        } else if (id == R.id.tvComputer) {
            startActivity(ComputerActivity.class);
        } else if (id == R.id.tvFlat) {
            startActivity(FlatActivity.class);
        } else if (id == R.id.tvMyColl) {
            startActivity(MyCollActivity.class);
        } else {
            // The remaining wired views, tvMake1, tvMake2Love and tvMake2Share, land here. The id
            // is kept so the result can be routed.
            mPickFor = id;
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick may return no Intent or no data, so each step falls back to null
        // instead of dereferencing it.
        Uri uri = data == null ? null : data.getData();
        File file = uri == null ? null : UriUtils.uri2File(uri);
        // Leaves on a foreign request code, a non-OK result, or a URI that gives no file.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || file == null) {
            return;
        }
        // tvMake1 goes to Make1. The other two picture entries share Make2 and differ only in
        // sType.
        if (mPickFor == R.id.tvMake1) {
            Make1Activity.sPicPath = file.getPath();
            startActivity(Make1Activity.class);
        } else {
            Make2Activity.sPicPath = file.getPath();
            // sType is 1 for tvMake2Love and 0 for tvMake2Share.
            Make2Activity.sType = mPickFor == R.id.tvMake2Love ? 1 : 0;
            startActivity(Make2Activity.class);
        }
    }
}
