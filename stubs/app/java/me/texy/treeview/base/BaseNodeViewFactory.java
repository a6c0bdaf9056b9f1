// Stands in for the TreeView library (me.texy.treeview), which no served registry holds.
package me.texy.treeview.base;

import android.view.View;

/** Gives the binder of a row by node level. */
public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);

    /**
     * false: checking every child checks the parent and unchecking one unchecks it; true: a check
     * change goes down to the children only.
     */
    public boolean isIgnoreSelectParent() {
        return false;
    }
}
