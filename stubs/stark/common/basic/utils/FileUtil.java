/* Stand-in for the app maker's base library (stark.common), which can't be had: new file paths. */
package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** A new path in folder dir of the app's files, named by the time, ending in extension. */
    public static String generateFilePath(String dir, String extension) {
        File folder = new File(Utils.getApp().getExternalFilesDir(null), dir);
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + extension).getAbsolutePath();
    }
}
