/* Stand-in for the app maker's base library (stark.common), which can't be had: a request's answer. */
package stark.common.base;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean success, String msg, @Nullable Object data);
}
