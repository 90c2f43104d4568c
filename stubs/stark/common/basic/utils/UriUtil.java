/* Stand-in for the app maker's base library (stark.common), which can't be had: the Uri of a video file. */
package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class UriUtil {
    private UriUtil() {
    }

    public static Uri getVideoUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
