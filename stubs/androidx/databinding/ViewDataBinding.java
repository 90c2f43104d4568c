/*
 * Stand-in for the data binding runtime (androidx.databinding), which is not served here: the least
 * that the binding classes in flc.ast.databinding need, a holder of the bound layout's root view.
 */
package androidx.databinding;

import android.view.View;

/**
 * Lacks the library's executePendingBindings and setLifecycleOwner.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
