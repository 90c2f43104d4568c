/* Stand-in for the app maker's base library (stark.common), which can't be had: a see-through status bar. */
package stark.common.basic.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Lays the content under a transparent status bar; uiFlags adds View.SYSTEM_UI_FLAG_* bits. */
    public static void setStatusBarTranslate(Activity activity, int uiFlags) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | uiFlags);
    }
}
