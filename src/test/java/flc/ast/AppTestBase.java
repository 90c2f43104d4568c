/*
 * Common base for the app's Robolectric tests. One content server per test class serves files from
 * stubs/catalogue. Helpers open screens, run the main looper, tap views, and read back toasts,
 * list sizes and started activities. After each test it closes the shared database and rewinds
 * FastClickUtil, because both live in statics that outlast a single test.
 */
package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import contentserver.ContentServer;
import flc.ast.bean.db.AppDatabase;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stark.common.api.StkResApi;
import stark.common.basic.utils.FastClickUtil;

/** Runs the app against the content-server stand-in serving the sample catalogue. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(Paths.get("stubs/catalogue"), 0);
        // The server's url goes into the StkResApi.HOST_PROPERTY system property before any test
        // opens a screen.
        System.setProperty(StkResApi.HOST_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts its clock anew: static state of the last one goes. */
    @After
    public void resetStatics() throws Exception {
        // Reads the private sInstance by reflection. Closing it and setting it to null makes the
        // next getInstance build a new database.
        Field field = AppDatabase.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        AppDatabase db = (AppDatabase) field.get(null);
        if (db != null) {
            db.close();
            field.set(null, null);
        }
        field = FastClickUtil.class.getDeclaredField("sLastClick");
        field.setAccessible(true);
        // Long.MIN_VALUE / 2 instead of MIN_VALUE: subtracting it from any current time below 2^62
        // stays within long range, while subtracting MIN_VALUE would overflow.
        field.set(null, Long.MIN_VALUE / 2);
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        // setup takes the activity through create, start and resume and makes it visible; idle
        // then runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on until the condition holds (background work posts back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The 10-second limit is in real time, while each round moves the looper's clock forward
        // by 50 ms. The 20 ms sleep gives background threads real time to post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, after the fast-click window has passed. */
    protected static void click(View view) {
        // ShadowSystemClock moves the time the app reads from SystemClock. The idle after the tap
        // runs whatever the tap posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Needs a toast whose view holds android.R.id.message, as toasts built with makeText do.
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The class of the next activity that the given one started. */
    protected static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls step through
        // the started activities one at a time and give null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
