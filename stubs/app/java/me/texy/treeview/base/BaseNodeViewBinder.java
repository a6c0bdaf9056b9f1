// Stands in for the TreeView library (me.texy.treeview), which no served registry holds.
package me.texy.treeview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.texy.treeview.TreeNode;

/** Binds a node to its row; the row's layout is the binder's getLayoutId(). */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /** Called after a tap has expanded or collapsed the node. */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
