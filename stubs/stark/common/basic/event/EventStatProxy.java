/*
 * Stand-in for the app maker's ad and statistics proxy (stark.common), which can't be had. Ad
 * services are not rebuilt: the container it is handed stays empty.
 */
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

public class EventStatProxy {
    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    public void statEvent1(Activity activity, ViewGroup container) {
    }
}
