/*
 * Gives every screen, typed by its binding, one helper that passes the screen and a container view
 * to EventStatProxy's statEvent1.
 */
package flc.ast;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;

/**
 * Base of the app's screens: a BaseNoModelActivity that hands a container to the event proxy.
 */
public abstract class BaseAc<T extends ViewDataBinding> extends BaseNoModelActivity<T> {

    protected void getStartEvent1(ViewGroup container) {
        EventStatProxy.getInstance().statEvent1(this, container);
    }
}
