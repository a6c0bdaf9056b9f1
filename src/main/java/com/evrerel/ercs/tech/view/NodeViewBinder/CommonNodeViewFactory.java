/*
 * Creates a row binder for each tree view, hands every binder the same check listener, and returns
 * true for the library's ignore-select-parent option.
 */
package com.evrerel.ercs.tech.view.NodeViewBinder;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

public class CommonNodeViewFactory extends BaseNodeViewFactory {

    /**
     * May be null; binders then skip the notification.
     */
    private NodeCheckChangedListener listener;

    public CommonNodeViewFactory(NodeCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        CommonNodeViewBinder binder = new CommonNodeViewBinder(view, level);
        binder.setCheckChangedListener(listener);
        return binder;
    }

    @Override
    public boolean isIgnoreSelectParent() {
        return true;
    }
}
