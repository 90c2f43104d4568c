/*
 * Picks the binding class for a layout id by comparing it in turn with each bound layout, and
 * builds that binding over the given root view. A layout not in the chain makes the call throw
 * instead of returning null.
 */
package androidx.databinding;

import android.view.View;

import flc.ast.databinding.ActivityEmoBinding;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.ActivityMake1Binding;
import flc.ast.databinding.ActivityMake2Binding;
import flc.ast.databinding.ActivityMyCollBinding;
import flc.ast.databinding.ActivitySeeWallpaperBinding;
import flc.ast.databinding.ActivitySetWallpaperBinding;
import flc.ast.databinding.FragmentEmoBinding;
import flc.ast.databinding.FragmentTxBinding;

import gzry.jhsaxd.sliahbxd.R;

/**
 * Maps each layout that the app binds to its binding class, as data binding would generate it.
 */
public final class DataBinderMapperImpl {
    /**
     * Private, since only the static lookup is used.
     */
    private DataBinderMapperImpl() {
    }

    /**
     * Builds a new binding on every call. The order of the checks does not matter because each
     * layout id is distinct.
     */
    public static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_emo) {
            return new ActivityEmoBinding(root);
        } else if (layoutId == R.layout.activity_make1) {
            return new ActivityMake1Binding(root);
        } else if (layoutId == R.layout.activity_make2) {
            return new ActivityMake2Binding(root);
        } else if (layoutId == R.layout.activity_my_coll) {
            return new ActivityMyCollBinding(root);
        } else if (layoutId == R.layout.activity_see_wallpaper) {
            return new ActivitySeeWallpaperBinding(root);
        } else if (layoutId == R.layout.activity_set_wallpaper) {
            return new ActivitySetWallpaperBinding(root);
        } else if (layoutId == R.layout.fragment_emo) {
            return new FragmentEmoBinding(root);
        } else if (layoutId == R.layout.fragment_tx) {
            return new FragmentTxBinding(root);
        } else if (layoutId == R.layout.activity_home) {
            return new ActivityHomeBinding(root);
        }
        // Any other id ends here. getResourceName turns the id into its name for the message, and
        // itself throws Resources.NotFoundException if the id names no resource.
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
    }
}
