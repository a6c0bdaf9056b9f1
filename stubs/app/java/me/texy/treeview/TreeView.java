// Stands in for the TreeView library (me.texy.treeview), which no served registry holds.
package me.texy.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

/**
 * A RecyclerView listing the nodes under expanded parents, each row bound by the factory's binder
 * for its level. Tapping a row expands or collapses it; checking a row checks or unchecks its
 * enabled descendants (and its parents, unless the factory ignores them).
 */
public class TreeView {
    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> shown = new ArrayList<>();
    private final NodeAdapter adapter = new NodeAdapter();
    private RecyclerView view;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
        refresh();
    }

    public View getView() {
        if (view == null) {
            view = new RecyclerView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setLayoutManager(new LinearLayoutManager(context));
            view.setAdapter(adapter);
        }
        return view;
    }

    /** Every node under the root, depth first. */
    public List<TreeNode> getAllNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        collect(root, nodes, false);
        return nodes;
    }

    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        collect(root, nodes, true);
        return nodes;
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        refresh();
    }

    private void collect(TreeNode parent, List<TreeNode> out, boolean selectedOnly) {
        for (TreeNode child : parent.getChildren()) {
            if (!selectedOnly || child.isSelected()) out.add(child);
            collect(child, out, selectedOnly);
        }
    }

    private void addShown(TreeNode parent) {
        for (TreeNode child : parent.getChildren()) {
            shown.add(child);
            if (child.isExpanded()) addShown(child);
        }
    }

    private void refresh() {
        shown.clear();
        addShown(root);
        adapter.notifyDataSetChanged();
    }

    private void select(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) {
            if (child.isEnabled()) select(child, selected);
        }
    }

    private void selectNode(TreeNode node, boolean selected) {
        select(node, selected);
        if (!factory.isIgnoreSelectParent()) {
            for (TreeNode p = node.getParent(); p != null && p != root; p = p.getParent()) {
                boolean all = true;
                for (TreeNode child : p.getChildren()) all &= child.isSelected();
                p.setSelected(all);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class NodeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {
        @Override
        public int getItemViewType(int position) {
            return shown.get(position).getLevel();
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            // The binder names its own layout, so a throwaway binder is asked for it first.
            int layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
            View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return factory.getNodeViewBinder(row, level);
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder binder, int position) {
            final TreeNode node = shown.get(position);
            binder.itemView.setOnClickListener(v -> {
                boolean expand = !node.isExpanded();
                node.setExpanded(expand);
                refresh();
                binder.onNodeToggled(node, expand);
            });
            if (binder instanceof CheckableNodeViewBinder) {
                View checkable = binder.itemView.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId());
                ((Checkable) checkable).setChecked(node.isSelected());
                checkable.setEnabled(node.isEnabled());
                checkable.setOnClickListener(v -> {
                    boolean checked = ((Checkable) v).isChecked();
                    selectNode(node, checked);
                    ((CheckableNodeViewBinder) binder).onNodeSelectedChanged(node, checked);
                });
            }
            binder.bindView(node);
        }
    }
}
