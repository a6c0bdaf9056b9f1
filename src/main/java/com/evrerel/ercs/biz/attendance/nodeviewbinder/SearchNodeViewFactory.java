/*
 * Creates a SearchNodeViewBinder for each tree row and gives every binder the listener passed to
 * the factory, so all rows report expand and collapse to one place.
 */
package com.evrerel.ercs.biz.attendance.nodeviewbinder;

import android.view.View;

import com.evrerel.ercs.tech.view.NodeViewBinder.NodeCheckChangedListener;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

public class SearchNodeViewFactory extends BaseNodeViewFactory {

    private NodeCheckChangedListener listener;

    public SearchNodeViewFactory(NodeCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        // A new binder per call, with the row's level setting its indentation.
        SearchNodeViewBinder binder = new SearchNodeViewBinder(view, level);
        binder.setCheckChangedListener(listener);
        return binder;
    }

    @Override
    public boolean isIgnoreSelectParent() {
        return true;
    }
}
