/*
 * Walks the launcher through one test. It waits for the Emo page to load from the catalogue and
 * saves a screenshot. Then it taps every entry and checks which screen each one starts and which
 * static it sets. Picture entries are driven by answering the gallery pick with a catalogue file,
 * and the tab swap comes last to check the pages' visibility.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import flc.ast.activity.ComputerActivity;
import flc.ast.activity.FlatActivity;
import flc.ast.activity.Make1Activity;
import flc.ast.activity.Make2Activity;
import flc.ast.activity.MyCollActivity;
import flc.ast.activity.WallpaperActivity;
import flc.ast.fragment.EmoFragment;
import flc.ast.fragment.TxFragment;

import gzry.jhsaxd.sliahbxd.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics, so drawing the decor view into a Bitmap gives real pixels for the saved PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest extends AppTestBase {

    @Test
    public void launcherShowsOnePageAndLeadsToEveryScreen() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        Fragment emo = fragment(home, EmoFragment.class);
        Fragment tx = fragment(home, TxFragment.class);
        TabLayout emoTabs = emo.requireView().findViewById(R.id.tabLayout);
        RecyclerView emoList = emo.requireView().findViewById(R.id.recyclerView);
        // The three tabs and two rows come from the sample catalogue; waitFor keeps the looper
        // running until the page's background loading has shown them.
        waitFor(() -> emoTabs.getTabCount() == 3 && count(emoList) == 2);
        assertTrue(emo.isVisible());
        assertFalse(tx.isVisible());
        saveScreen(home, new File("target/launcher.png"));

        LinearLayout wallpapers = home.findViewById(R.id.llWallpaper);
        // One entry is expected per wallpaper title.
        assertEquals(home.getResources().getStringArray(R.array.wallpaper_title).length, wallpapers.getChildCount());
        for (int i = 0; i < wallpapers.getChildCount(); i++) {
            // Each tap must start WallpaperActivity with sIndex equal to the entry's position.
            // started consumes the intent, so each check sees only its own tap.
            click(wallpapers.getChildAt(i));
            assertEquals(WallpaperActivity.class.getName(), started(home));
            assertEquals(i, WallpaperActivity.sIndex);
        }
        click(home.findViewById(R.id.tvComputer));
        assertEquals(ComputerActivity.class.getName(), started(home));
        click(home.findViewById(R.id.tvFlat));
        assertEquals(FlatActivity.class.getName(), started(home));
        click(home.findViewById(R.id.tvMyColl));
        assertEquals(MyCollActivity.class.getName(), started(home));

        // Made absolute, so the file URI built from it carries a full path; the checks compare
        // sPicPath with this same path.
        File picture = new File("stubs/catalogue/wpScenery01/01.png").getAbsoluteFile();
        pick(home, R.id.tvMake1, picture);
        assertEquals(Make1Activity.class.getName(), started(home));
        assertEquals(picture.getPath(), Make1Activity.sPicPath);
        pick(home, R.id.tvMake2Love, picture);
        assertEquals(Make2Activity.class.getName(), started(home));
        // tvMake2Love sets sType to 1; tvMake2Share below sets 0.
        assertEquals(1, Make2Activity.sType);
        pick(home, R.id.tvMake2Share, picture);
        assertEquals(Make2Activity.class.getName(), started(home));
        assertEquals(0, Make2Activity.sType);
        // sPicPath holds the latest pick, the tvMake2Share one.
        assertEquals(picture.getPath(), Make2Activity.sPicPath);

        // click idles the looper, so the asynchronous show/hide commit has already run when
        // visibility is checked.
        click(home.findViewById(R.id.tvTx));
        assertTrue(tx.isVisible());
        assertFalse(emo.isVisible());
    }

    /**
     * Finds the added page of the given class, and throws an AssertionError if the launcher did
     * not add it.
     */
    private static Fragment fragment(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment;
        }
        throw new AssertionError(cls + " not added");
    }

    private static void pick(HomeActivity home, int entry, File picture) {
        click(home.findViewById(entry));
        // The gallery intent that the tap started for a result. receiveResult hands back RESULT_OK
        // with the picture's file URI, and idle runs the navigation that follows.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /** The first screen as a PNG: what the README's start command shows. */
    private static void saveScreen(HomeActivity home, File png) throws Exception {
        View root = home.getWindow().getDecorView();
        // Sized from the decor view, which setup has already measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect. The target directory
            // must already exist, or FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
