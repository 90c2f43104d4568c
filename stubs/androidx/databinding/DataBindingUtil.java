/*
 * Stand-in for the data binding runtime (androidx.databinding), which is not served here: inflates a
 * layout and binds it through DataBinderMapperImpl, the layout-to-binding mapping that the app holds
 * (where data binding would have generated it).
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        // Root XML layout params are dropped here; the library inflates into the content frame,
        // keeping them.
        View root = LayoutInflater.from(activity).inflate(layoutId, null, false);
        activity.setContentView(root);
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) DataBinderMapperImpl.getDataBinder(root, layoutId);
    }
}
