/*
 * Robolectric tests for SeeWallpaperActivity's collect and download buttons and for the collection
 * screen, MyCollActivity. setUp grants the media permissions and fetches the CollectDao from
 * AppDatabase and the public Pictures folder before each test. Tests check stored rows through the
 * dao and downloads by the number of files in that folder. A row's type decides which collection
 * tab lists it and which screen a tap on it opens. The collection test goes through edit mode,
 * selection, a batch download and a delete confirmed through an AlertDialog, in that order.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import flc.ast.activity.MyCollActivity;
import flc.ast.activity.SeeWallpaperActivity;
import flc.ast.activity.SetWallpaperActivity;
import flc.ast.bean.db.AppDatabase;
import flc.ast.bean.db.CollectBean;
import flc.ast.bean.db.CollectDao;

import gzry.jhsaxd.sliahbxd.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PicturesTest extends AppTestBase {
    /**
     * Rows written through this dao are what MyCollActivity lists and what the viewer's collect
     * button adds and removes.
     */
    private CollectDao dao;
    private File pictures;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so that downloads are not held at the permission request;
        // downloadWaitsForThePermission takes one back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        dao = AppDatabase.getInstance().collectDao();
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static String picture(String name) {
        // The files live under wpScenery01 on the test server; a name with no file there, such as
        // missing.png, gets an HTTP 404.
        return server.url() + "/files/wpScenery01/" + name;
    }

    private static int filesIn(File folder) {
        String[] names = folder.list();
        // File.list returns null when the folder does not exist yet, which counts as no files
        // rather than a NullPointerException.
        return names == null ? 0 : names.length;
    }

    /**
     * sType 2 sets the viewer's title and is also the type the collected row is stored under,
     * which is why the dao is queried by 2.
     */
    @Test
    public void viewCollectsAndDownloads() {
        SeeWallpaperActivity.sUrl = picture("01.png");
        SeeWallpaperActivity.sType = 2;
        SeeWallpaperActivity activity = open(SeeWallpaperActivity.class);
        assertEquals("头像", ((android.widget.TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        View collect = activity.findViewById(R.id.ivCollect);
        // The first tap stores a row and selects the icon; the second tap deletes the row and
        // deselects it. The waits are needed because the icon changes only after the database
        // call.
        click(collect);
        waitFor(collect::isSelected);
        assertEquals(SeeWallpaperActivity.sUrl, dao.queryByType(2).get(0).getUrl());
        click(collect);
        waitFor(() -> !collect.isSelected());
        assertTrue(dao.queryByType(2).isEmpty());

        click(activity.findViewById(R.id.ivDownload));
        // A successful download finishes the viewer, shows the gallery toast and leaves exactly
        // one file in Pictures.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.save_sys_gallery_tip), toastText());
        assertEquals(1, filesIn(pictures));
    }

    @Test
    public void failedDownloadSaysWhyAndStaysOpen() {
        SeeWallpaperActivity.sUrl = picture("missing.png");
        SeeWallpaperActivity activity = open(SeeWallpaperActivity.class);
        click(activity.findViewById(R.id.ivDownload));
        // The toast carries Downloader's failure detail, "HTTP 404 " followed by the URL. No file
        // is written because a non-200 response returns before the output file is opened.
        waitFor(() -> toastText() != null && toastText().contains("HTTP 404"));
        assertFalse(activity.isFinishing());
        assertEquals(0, filesIn(pictures));
    }

    @Test
    public void downloadWaitsForThePermission() {
        // Denying one of the two permissions granted in setUp is enough: the tap only asks for the
        // permission and downloads nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SeeWallpaperActivity.sUrl = picture("01.png");
        SeeWallpaperActivity activity = open(SeeWallpaperActivity.class);
        click(activity.findViewById(R.id.ivDownload));
        assertEquals(activity.getString(R.string.get_s_per_to_phone), toastText());
        assertFalse(activity.isFinishing());
        assertEquals(0, filesIn(pictures));
    }

    @Test
    public void collectionTabsEditModeAndItemTaps() {
        // Two type 0 rows and one type 2 row: tab 0 lists two items, tab 1 lists none and tab 2
        // lists one.
        dao.insert(new CollectBean(0, picture("01.png")));
        dao.insert(new CollectBean(0, picture("02.png")));
        dao.insert(new CollectBean(2, picture("03.png")));
        MyCollActivity activity = open(MyCollActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvCollect);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        View noData = activity.findViewById(R.id.llNoData);
        android.widget.TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getResources().getStringArray(R.array.my_coll_tab).length, tabs.getTabCount());
        assertEquals(2, count(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SetWallpaperActivity.class.getName(), started(activity));
        assertEquals(picture("02.png"), SetWallpaperActivity.sUrl);

        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, noData.getVisibility());
        // With an empty tab, edit mode is refused with the no_data toast and the bottom bar stays
        // hidden.
        click(activity.findViewById(R.id.ivEdit));
        assertEquals(activity.getString(R.string.no_data), toastText());
        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());

        tabs.getTabAt(2).select();
        // idle lets the list rebind after the tab switch, before its view holders are read.
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SeeWallpaperActivity.class.getName(), started(activity));
        assertEquals(2, SeeWallpaperActivity.sType);

        tabs.getTabAt(0).select();
        idle();
        click(activity.findViewById(R.id.ivEdit));
        // In edit mode the title shows the number of selected items, starting at "0".
        assertEquals("0", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSelector).getVisibility());
        click(activity.findViewById(R.id.ivDownload));
        // Downloading with nothing selected is refused with a toast that names the minimum of 1.
        assertEquals(activity.getString(R.string.select_count_small_mincount, 1), toastText());
        click(activity.findViewById(R.id.tvSelAll));
        assertEquals("2", title.getText().toString());
        click(activity.findViewById(R.id.tvSelAll));
        // Select-all toggles: the first tap selects both items (title "2"); the second clears the
        // selection and restores the my_collect title instead of showing "0".
        assertEquals(activity.getString(R.string.my_collect), title.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("1", title.getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelector).isSelected());
        // In edit mode a tap toggles the item's selection instead of starting a screen, so nothing
        // was started.
        assertEquals(null, started(activity));

        click(activity.findViewById(R.id.ivDownload));
        // The batch download writes the selected file and leaves edit mode, which hides the bottom
        // bar again.
        waitFor(() -> filesIn(pictures) == 1 && activity.findViewById(R.id.llBottom).getVisibility() == View.GONE);
        click(activity.findViewById(R.id.ivEdit));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The delete runs only after the dialog's positive button is pressed.
        click(activity.findViewById(R.id.ivCollect));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.findViewById(R.id.llBottom).getVisibility() == View.GONE);
        assertEquals(1, dao.queryByType(0).size());
        assertEquals(picture("01.png"), dao.queryByType(0).get(0).getUrl());
        // Only 01.png remains of the two type 0 rows, and the list shrinks to match.
        assertEquals(1, count(list));

        click(activity.findViewById(R.id.ivBackHome));
        assertTrue(activity.isFinishing());
        // Leaving through ivBackHome finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
