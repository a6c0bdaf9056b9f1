/*
 * Receives a tree node and its new checked state when a row's checkbox changes.
 */
package com.evrerel.ercs.tech.view.NodeViewBinder;

import me.texy.treeview.TreeNode;

public interface NodeCheckChangedListener {

    void onNodeCheckChanged(TreeNode treeNode, boolean checked);
}
