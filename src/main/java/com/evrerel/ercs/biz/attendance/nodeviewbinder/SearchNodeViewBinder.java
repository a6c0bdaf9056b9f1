/*
 * Binds one row of a tree view: it shows the node's value as text, indents the row by its depth,
 * and rotates the arrow image to show whether the node is expanded. Expand and collapse events go
 * to an optional NodeCheckChangedListener along with the new expanded state.
 */
package com.evrerel.ercs.biz.attendance.nodeviewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.ercs.tech.view.NodeViewBinder.NodeCheckChangedListener;
import com.evrerel.ercs.tech.view.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.BaseNodeViewBinder;

public class SearchNodeViewBinder extends BaseNodeViewBinder {

    private ImageView imageView;
    private TextView textView;
    private RelativeLayout rl;
    /**
     * Depth fixed at construction; it only drives the indentation in bindView.
     */
    private int level;


    private NodeCheckChangedListener listener;

    public SearchNodeViewBinder(View itemView, int level) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        rl = (RelativeLayout) itemView.findViewById(R.id.node_container);
        this.level = level;
    }

    public void setCheckChangedListener(NodeCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_no_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        textView.setText(treeNode.getValue().toString());
        // Left padding grows by 30 px per level from a 40 px base, so level 0 gives 40 and level 2
        // gives 100; the other sides are set to 0.
        rl.setPadding(level * 30 + 40, 0, 0, 0);
        // Arrow points sideways at 0 degrees when collapsed and turns 90 degrees when expanded.
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // With no listener set, toggles are simply not reported.
        if (listener != null) listener.onNodeCheckChanged(treeNode, expand);
    }

}
