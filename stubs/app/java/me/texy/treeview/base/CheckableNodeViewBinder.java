// Stands in for the TreeView library (me.texy.treeview), which no served registry holds.
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

/** A row with a checkable view (getCheckableViewId()) that selects the node. */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    /** Called after the tree has applied a check change of the node (and of its children). */
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
