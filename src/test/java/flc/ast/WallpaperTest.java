/*
 * Robolectric tests for the screens that set or save a wallpaper: SetWallpaperActivity for a
 * server picture or GIF, and Make1Activity and Make2Activity for a local picture. Each screen gets
 * its input from static fields set before open. Robolectric's WallpaperManager shadow keeps the
 * bitmap that was set, and the tests check it. Saves to the album go through AlbumProvider,
 * registered in setUp under MediaStore.AUTHORITY so that it answers the media store for the test
 * and keeps each saved file. A GIF instead starts the live wallpaper chooser for
 * VideoWallpaperService, with the video's location stored in the "callShow" preferences.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.stark.callshow.service.VideoWallpaperService;

import flc.ast.activity.Make1Activity;
import flc.ast.activity.Make2Activity;
import flc.ast.activity.SetWallpaperActivity;
import flc.ast.view.TransformView;

import gzry.jhsaxd.sliahbxd.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WallpaperTest extends AppTestBase {
    /**
     * PICTURE is a file from the local catalogue, so the Make screens read it from disk rather
     * than through the server.
     */
    private static final String PICTURE = new File("stubs/catalogue/wpScenery01/02.png").getAbsolutePath();

    private AlbumProvider album;

    @Before
    public void setUp() {
        // SET_WALLPAPER and the media permissions are granted so that setting and saving are not
        // stopped at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // A fresh provider is built for each test, so saved starts empty and assertSavedToAlbum
        // can expect exactly one file.
        album = Robolectric.buildContentProvider(AlbumProvider.class).create(MediaStore.AUTHORITY).get();
    }

    /** The album: Robolectric's own media provider refuses the MIME type "image/*" that utilcode saves with. */
    public static class AlbumProvider extends ContentProvider {
        /**
         * A file's index in this list is the id in the Uri that insert returns and openFile later
         * parses.
         */
        final List<File> saved = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert only records the name "album" + index in the cache folder; openFile creates
            // the file through MODE_CREATE when it opens it.
            saved.add(new File(getContext().getCacheDir(), "album" + saved.size()));
            // For example, the first insert adds album0 and returns the given Uri with id 0
            // appended.
            return ContentUris.withAppendedId(uri, saved.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Any mode is opened as create plus read-write; an id that insert never returned
            // throws IndexOutOfBoundsException from get.
            return ParcelFileDescriptor.open(saved.get((int) ContentUris.parseId(uri)),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A save needs only insert and openFile, so query, getType, delete and update do
            // nothing and report nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void assertSavedToAlbum(Activity activity) {
        assertEquals(activity.getString(R.string.save_sys_gallery_tip), toastText());
        assertTrue(activity.isFinishing());
        assertEquals(1, album.saved.size());
        // A non-zero length shows that the bytes were written through openFile and not just that a
        // row was inserted.
        assertTrue(album.saved.get(0).length() > 0);
    }

    private static void assertWallpaperSet(Activity activity) {
        // The wait accepts any toast with this prefix and the next line demands the exact success
        // text, so a different outcome sharing the prefix fails the assertion instead of timing
        // out.
        waitFor(() -> toastText() != null && toastText().startsWith("壁纸"));
        assertEquals("壁纸设置成功", toastText());
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    private static int drawableRes(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is how the
        // template images are compared.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Unlike the Make screens, this screen stays open after saving, so assertSavedToAlbum is not
     * used here.
     */
    @Test
    public void stillPictureBecomesTheWallpaperAndCanBeCollectedAndSaved() {
        SetWallpaperActivity.sUrl = server.url() + "/files/wpScenery01/01.png";
        SetWallpaperActivity activity = open(SetWallpaperActivity.class);
        click(activity.findViewById(R.id.tvSetWp));
        assertWallpaperSet(activity);
        View collect = activity.findViewById(R.id.tvCollect);
        click(collect);
        waitFor(collect::isSelected);
        click(activity.findViewById(R.id.tvDownload));
        waitFor(() -> activity.getString(R.string.save_sys_gallery_tip).equals(toastText()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gifGoesToTheLiveWallpaperChooser() throws Exception {
        // A .gif URL takes the live wallpaper path, which starts a chooser instead of calling
        // WallpaperManager.
        SetWallpaperActivity.sUrl = server.url() + "/files/wpLive00003/02.gif";
        SetWallpaperActivity activity = open(SetWallpaperActivity.class);
        click(activity.findViewById(R.id.tvSetWp));
        // The chooser starts only after the GIF has been fetched, hence the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallpaperService.class.getName(), service.getClassName());
        String video = SPUtils.getInstance("callShow").getString("wallpaper_video");
        assertTrue(SPUtils.getInstance("callShow").getBoolean("is_mute"));
        // The stored video Uri points to a file as long as the source GIF, so the whole file was
        // copied.
        assertEquals(Files.size(Paths.get("stubs/catalogue/wpLive00003/02.gif")), new File(Uri.parse(video).getPath()).length());

        // The chooser's result decides the toast: RESULT_OK reports success and RESULT_CANCELED
        // reports failure.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("设置动态壁纸成功", toastText());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("设置动态壁纸失败", toastText());
    }

    @Test
    public void pictureScreenPreviewsSetsAndSaves() {
        Make1Activity.sPicPath = PICTURE;
        Make1Activity activity = open(Make1Activity.class);
        // Preview hides both bars with INVISIBLE, and a tap on ivForeground shows them again.
        click(activity.findViewById(R.id.tvPreview));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.topBar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottomPanel).getVisibility());
        click(activity.findViewById(R.id.ivForeground));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomPanel).getVisibility());
        click(activity.findViewById(R.id.tvSetWp));
        assertWallpaperSet(activity);
        click(activity.findViewById(R.id.tvDownload));
        // After setting the wallpaper, saving composes the picture into the album and finishes the
        // screen.
        assertSavedToAlbum(activity);
    }

    @Test
    public void templateScreenSwapsTemplatesAndPanels() {
        Make2Activity.sPicPath = PICTURE;
        Make2Activity.sType = 1;
        Make2Activity activity = open(Make2Activity.class);
        RecyclerView templates = activity.findViewById(R.id.rvTemplate);
        ImageView overlay = activity.findViewById(R.id.ivTemplate);
        assertEquals(5, count(templates));
        assertEquals(R.drawable.mb_axxk1, drawableRes(overlay));
        // Thumbnails use xz_ drawables and the overlay uses the mb_ drawable with the same suffix:
        // position 3 shows xz_axxk4, and tapping it sets mb_axxk4.
        assertEquals(R.drawable.xz_axxk4, drawableRes(templates.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivImage)));
        templates.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(R.drawable.mb_axxk4, drawableRes(overlay));
        for (int i = 0; i < 5; i++) {
            View mark = templates.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivSel);
            // Only the chosen template shows its ivSel mark; the others are INVISIBLE.
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
        }

        TransformView picture = activity.findViewById(R.id.transformView);
        assertNotNull(picture.getTfImgView().getDrawable());
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(50f, picture.getTfImgView().getTranslationX(), 0.01f);
        // Dragging from (10, 10) to (60, 40) moves the picture by 60 - 10 = 50 and 40 - 10 = 30,
        // checked within 0.01.
        assertEquals(30f, picture.getTfImgView().getTranslationY(), 0.01f);

        ImageView confirm = activity.findViewById(R.id.ivConfirm);
        click(confirm);
        assertEquals(View.INVISIBLE, templates.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomPanel).getVisibility());
        // The confirm button toggles between the template list and the bottom panel, and its icon
        // switches between icon_bj and icon_wc to match.
        assertEquals(R.drawable.icon_bj, drawableRes(confirm));
        click(confirm);
        assertEquals(View.VISIBLE, templates.getVisibility());
        assertEquals(R.drawable.icon_wc, drawableRes(confirm));

        click(activity.findViewById(R.id.tvDownload));
        assertSavedToAlbum(activity);

        Make2Activity.sType = 0;
        // A second open builds a new activity, which takes sType 0 and starts from that set's
        // first template.
        ImageView otherOverlay = open(Make2Activity.class).findViewById(R.id.ivTemplate);
        assertEquals(R.drawable.mb_fxpt1, drawableRes(otherOverlay));
    }
}
