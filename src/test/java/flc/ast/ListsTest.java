/*
 * Robolectric tests, built on AppTestBase, for every screen that lists pictures fetched from the
 * test server. Each test sets any static selector a screen reads, opens the screen and waits until
 * its RecyclerView holds the expected number of items. It then checks the title, the URLs of the
 * items through the list's BaseQuickAdapter, and which screen a tap starts with which static
 * fields filled in. ComputerActivity is also driven through SmartRefreshLayout's load-more and
 * refresh, once against the server and once against an address that fails. The two HomeActivity
 * pages are checked through their tabs and entry icons.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import flc.ast.activity.ComputerActivity;
import flc.ast.activity.EmoActivity;
import flc.ast.activity.FlatActivity;
import flc.ast.activity.SeeWallpaperActivity;
import flc.ast.activity.SetWallpaperActivity;
import flc.ast.activity.TxActivity;
import flc.ast.activity.WallpaperActivity;
import flc.ast.fragment.EmoFragment;
import flc.ast.fragment.TxFragment;

import gzry.jhsaxd.sliahbxd.R;

import org.junit.Test;

import stark.common.api.StkResApi;
import stark.common.bean.StkResBean;

public class ListsTest extends AppTestBase {

    /**
     * The wait is on an exact count, so a screen that loads more or fewer items than size never
     * satisfies it.
     */
    private static RecyclerView filledList(Activity activity, int size) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        waitFor(() -> count(list) == size);
        return list;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Every list tested here must use a BaseQuickAdapter of StkResBean items; any other adapter or
     * item type makes these casts throw ClassCastException.
     */
    private static String urlAt(RecyclerView list, int position) {
        return ((StkResBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position)).getUrl();
    }

    /** Taps an item and checks that it opened SeeWallpaperActivity with its URL and the given type. */
    private static void assertOpensPicture(Activity activity, RecyclerView list, int type) {
        // Position 1 is tapped, so the list needs at least two bound items; an unbound position
        // gives a null holder. SeeWallpaperActivity takes its URL and type from static fields,
        // which is why they are read straight after the tap.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SeeWallpaperActivity.class.getName(), started(activity));
        assertEquals(urlAt(list, 1), SeeWallpaperActivity.sUrl);
        assertEquals(type, SeeWallpaperActivity.sType);
    }

    /**
     * sIndex is set before open because it picks which category the screen loads; 0 gives the
     * category whose first item lies under wpScenery01.
     */
    @Test
    public void wallpaperCategoryListsItsTagAndOpensSetWallpaper() {
        WallpaperActivity.sIndex = 0;
        WallpaperActivity activity = open(WallpaperActivity.class);
        RecyclerView list = filledList(activity, 3);
        assertEquals("风景", title(activity));
        // The category grid has two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(urlAt(list, 0).endsWith("/files/wpScenery01/01.png"));
        // A category item opens SetWallpaperActivity directly, not the viewer that the other lists
        // open.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SetWallpaperActivity.class.getName(), started(activity));
        assertEquals(urlAt(list, 0), SetWallpaperActivity.sUrl);
    }

    @Test
    public void computerWallpapersPageOnAndRefreshReplaces() {
        ComputerActivity activity = open(ComputerActivity.class);
        // The first page holds 10 items.
        RecyclerView list = filledList(activity, 10);
        assertEquals(activity.getString(R.string.computer_wallpaper), title(activity));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Waiting for the idle state makes the load-more below start after the first load has
        // finished, not during it.
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page appends two items, 10 + 2 = 12; position 11 is the last of them, whose
        // file is 12.png.
        waitFor(() -> count(list) == 12 && refresh.getState() == RefreshState.None);
        assertTrue(urlAt(list, 11).endsWith("/fJOk6ETk0KM/12.png"));
        refresh.autoRefresh();
        // A refresh replaces the list rather than appending to it, so the count drops back from 12
        // to 10.
        waitFor(() -> count(list) == 10 && refresh.getState() == RefreshState.None);
        // Computer wallpapers open the viewer with type 0.
        assertOpensPicture(activity, list, 0);
        click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPageKeepsTheListEndsTheIndicatorAndToasts() {
        ComputerActivity activity = open(ComputerActivity.class);
        RecyclerView list = filledList(activity, 10);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None);
        // The server host is read from this system property on each request, so changing it here
        // redirects the next page load.
        String host = System.getProperty(StkResApi.HOST_PROPERTY);
        // Nothing answers on port 1 of the loopback address, so both the load-more and the refresh
        // below fail.
        System.setProperty(StkResApi.HOST_PROPERTY, "http://127.0.0.1:1");
        try {
            refresh.autoLoadMore();
            // A failed load-more must both show a toast and return the indicator to None, or the
            // wait never ends.
            waitFor(() -> toastText() != null && refresh.getState() == RefreshState.None);
            refresh.autoRefresh();
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            // Restoring the host in finally keeps a failed assertion from leaving later requests
            // in this run pointed at the dead address.
            System.setProperty(StkResApi.HOST_PROPERTY, host);
        }
        assertTrue(toastText().startsWith("Request failed"));
        // The failed load-more and the failed refresh leave the 10 items already shown in place.
        assertEquals(10, count(list));
        refresh.autoLoadMore();
        // With the host restored, the same load-more succeeds and appends two items (10 + 2 = 12),
        // so the list can still page after the failures.
        waitFor(() -> count(list) == 12);
    }

    @Test
    public void flatWallpapersListTheirTag() {
        FlatActivity activity = open(FlatActivity.class);
        RecyclerView list = filledList(activity, 2);
        assertEquals(activity.getString(R.string.flat_wallpaper), title(activity));
        assertTrue(urlAt(list, 0).contains("/QjNkFT3JKLW/"));
        // Flat wallpapers also open the viewer with type 0.
        assertOpensPicture(activity, list, 0);
    }

    @Test
    public void emojiListsFollowTheirIndex() {
        EmoActivity.sIndex = 1;
        EmoActivity activity = open(EmoActivity.class);
        RecyclerView list = filledList(activity, 2);
        assertEquals("热门表情", title(activity));
        assertTrue(urlAt(list, 0).contains("/emoHot00002/"));
        // Emoji items open the viewer with type 3.
        assertOpensPicture(activity, list, 3);
    }

    @Test
    public void coupleAvatarsListTheirTag() {
        TxActivity activity = open(TxActivity.class);
        RecyclerView list = filledList(activity, 2);
        assertEquals(activity.getString(R.string.couple_avatar), title(activity));
        assertTrue(urlAt(list, 0).contains("/dHh5cIpqw54/"));
        // TxActivity items open the viewer with type 2.
        assertOpensPicture(activity, list, 2);
    }

    /** The page's tabs: recommendation first and selected, update second; a tab loads its own tag. */
    private static Fragment checkTabPage(HomeActivity home, Class<? extends Fragment> cls, String prefix, int type) {
        // The page is looked up by class among the fragments that HomeActivity's fragment manager
        // holds. If several match, the last one wins; if none matches, page stays null and
        // requireView throws a NullPointerException.
        Fragment page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) page = fragment;
        }
        TabLayout tabs = page.requireView().findViewById(R.id.tabLayout);
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.requireView().findViewById(R.id.refreshLayout);
        // The tabs are built as the page loads, so the wait covers three tabs, the two items of
        // the first tab and an idle refresh state together.
        waitFor(() -> tabs.getTabCount() == 3 && count(list) == 2 && refresh.getState() == RefreshState.None);
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            // Tab labels sit in each tab's custom view (tvTab), not in the tab's own text, so they
            // are read from there.
            names[i] = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTab)).getText().toString();
        }
        // The third label depends on the page: type 3 (emoji) expects "推荐 更新 搞笑" and any other
        // type expects "推荐 更新 可爱".
        assertEquals("推荐 更新 " + (type == 3 ? "搞笑" : "可爱"), String.join(" ", names));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(urlAt(list, 0).contains("/" + prefix + "Recommend/"));
        // Selecting the third tab reloads the list with that tag's single item, found under prefix
        // + "Funny/" or prefix + "Cute/".
        tabs.getTabAt(2).select();
        waitFor(() -> count(list) == 1 && refresh.getState() == RefreshState.None);
        assertTrue(urlAt(list, 0).contains("/" + prefix + (type == 3 ? "Funny/" : "Cute/")));
        tabs.getTabAt(1).select();
        // The update list also has two items, so the URL check is what shows that the reload
        // finished.
        waitFor(() -> count(list) == 2 && urlAt(list, 0).contains("/" + prefix + "Update/"));
        // The viewer is opened from the update tab's item 1, with the type passed in for the page.
        assertOpensPicture(home, list, type);
        return page;
    }

    @Test
    public void emojiPageTabsAndEntries() {
        HomeActivity home = open(HomeActivity.class);
        Fragment page = checkTabPage(home, EmoFragment.class, "emo", 3);
        // The two emoji entries open the same EmoActivity and differ only in sIndex: ivSel sets 0
        // and ivHot sets 1.
        click(page.requireView().findViewById(R.id.ivSel));
        assertEquals(EmoActivity.class.getName(), started(home));
        assertEquals(0, EmoActivity.sIndex);
        click(page.requireView().findViewById(R.id.ivHot));
        assertEquals(EmoActivity.class.getName(), started(home));
        assertEquals(1, EmoActivity.sIndex);
    }

    @Test
    public void avatarPageTabsAndEntry() {
        HomeActivity home = open(HomeActivity.class);
        // tvTx switches HomeActivity to the TxFragment page before checkTabPage searches for it;
        // the emoji test needs no such tap.
        click(home.findViewById(R.id.tvTx));
        Fragment page = checkTabPage(home, TxFragment.class, "tx", 2);
        click(page.requireView().findViewById(R.id.ivTx));
        assertEquals(TxActivity.class.getName(), started(home));
    }
}
