/*
 * Binds one tree node row: its label, a level-based indent and an arrow rotated to show expansion.
 * It also forwards checkbox changes to an optional listener that the factory sets.
 */
package com.evrerel.ercs.tech.view.NodeViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.ercs.tech.view.R;

import me.texy.treeview.TreeNode;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class CommonNodeViewBinder extends CheckableNodeViewBinder {

    private NodeCheckChangedListener listener;
    private ImageView imageView;
    private TextView textView;
    private RelativeLayout rl;
    /**
     * Tree depth of this row, fixed at construction and used only for the left indent.
     */
    private int level;

    public CommonNodeViewBinder(View view, int level) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.arrow_img);
        textView = (TextView) view.findViewById(R.id.node_name_view);
        rl = (RelativeLayout) view.findViewById(R.id.node_container);
        this.level = level;
    }

    public void setCheckChangedListener(NodeCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_com_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        textView.setText(treeNode.getValue().toString());
        // The indent grows 30 px per level from a 40 px base, so level 2 gets 100 px.
        rl.setPadding(level * 30 + 40, 0, 0, 0);
        // Sets the angle directly for the bound state; onNodeToggled animates later 200 ms turns
        // between 0 and 90 degrees.
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
        // The library's own selection handling runs before the listener is told, and the listener
        // is skipped while it is unset.
        super.onNodeSelectedChanged(treeNode, selected);
        if (listener != null) {
            listener.onNodeCheckChanged(treeNode, selected);
        }
    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        if (expand) {
            imageView.animate().rotation(90).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }
    }
}
