/* Stand-in for the app maker's base library (stark.common), which can't be had: drops repeated taps. */
package stark.common.basic.utils;

import android.os.SystemClock;

public final class FastClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClick = -MIN_INTERVAL_MS;

    private FastClickUtil() {
    }

    /** True when the previous accepted click was less than MIN_INTERVAL_MS ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
