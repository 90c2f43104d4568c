/*
 * Stand-in for the app maker's base library (stark.common), which can't be had: asks for permissions
 * through utilcode's PermissionUtils. The pseudo-permission ACCESS_IMAGE_VIDEO stands for the image and
 * video storage permissions of the device's SDK level.
 */
package stark.common.basic.utils;

import android.Manifest;
import android.os.Build;


import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Expands ACCESS_IMAGE_VIDEO into the storage permissions for the SDK level, then request() shows
 * the description as a long toast only if a permission is still missing, and passes utilcode's
 * grant or denial to the callback when one is set.
 */
public class StkPermissionHelper {
    public static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    private final String[] mPermissions;
    private String mDesc;
    private ACallback mCallback;

    private StkPermissionHelper(String[] permissions) {
        mPermissions = permissions;
    }

    public static StkPermissionHelper permission(String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ACCESS_IMAGE_VIDEO.equals(permission)) {
                list.addAll(Arrays.asList(imageVideoPermissions()));
            } else {
                list.add(permission);
            }
        }
        return new StkPermissionHelper(list.toArray(new String[0]));
    }

    static String[] imageVideoPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** Why the app asks: shown to the user when the system is about to be asked. */
    public StkPermissionHelper reqPermissionDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        if (!PermissionUtils.isGranted(mPermissions) && mDesc != null) {
            ToastUtils.showLong(mDesc);
        }
        PermissionUtils.permission(mPermissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (mCallback != null) mCallback.onGranted();
            }

            @Override
            public void onDenied() {
                if (mCallback != null) mCallback.onDenied();
            }
        }).request();
    }

    public abstract static class ACallback {
        public abstract void onGranted();

        public void onDenied() {
        }
    }
}
