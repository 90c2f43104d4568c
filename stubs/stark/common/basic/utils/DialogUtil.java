/* Stand-in for the app maker's base library (stark.common), which can't be had: a confirm dialog. */
package stark.common.basic.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class DialogUtil {
    private DialogUtil() {
    }

    public static void asConfirm(Context context, String title, String content, OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .show();
    }
}
