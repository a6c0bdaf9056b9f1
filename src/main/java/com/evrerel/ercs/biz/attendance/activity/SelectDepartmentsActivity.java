/*
 * Lets the user pick departments from the organization tree and returns their ids to the caller
 * under the extra "ids". The intent supplies the already selected ids and an optional set of limit
 * ids. initData loads both sets before buildTree, because recuTreeNode reads them to mark nodes as
 * selected and enabled. Typing in the search box swaps the full tree for a flat list of matches;
 * picking a match clears the text, restores the full tree and expands it down to that department.
 * Confirming reads the selected nodes of the full tree only.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.manager.AttendanceDataHelper;
import com.evrerel.ercs.biz.attendance.nodeviewbinder.SearchNodeViewFactory;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.app.KeyBoardUtil;
import com.evrerel.ercs.tech.view.NodeViewBinder.CommonNodeViewFactory;
import com.evrerel.ercs.tech.view.NodeViewBinder.NodeCheckChangedListener;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

public class SelectDepartmentsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectDepartmentsActivity";
    public static final int REQUEST_CODE = 2000;

    private RelativeLayout rl_title_bar_back;
    private TextView tv_title_bar_title;
    private TextView tv_title_bar_next;
    private EditText et_search;
    private ViewGroup viewGroup;
    private View view;
    private TreeView treeView;
    /**
     * Set by a search pick and cleared again once the full tree has been expanded to it.
     */
    private Organization searchedOrg;//当点击联想到的部门后的部门对象

    private Set<Long> selectedSet = new HashSet<Long>();//目标部门的id集合
    private Set<Long> limitSet = new HashSet<Long>();//限定可选的部门id集合，为空时不限定


    /**
     * Both arrays go in as Long[] extras. initData reads them back as Object[] and keeps only Long
     * entries, so null entries are dropped.
     */
    public static void startActivityForResult(Activity activity, Long[] ids, Long[] limits) {
        Intent intent = new Intent(activity, SelectDepartmentsActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("limits", limits);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_departments);
        initView();
        initToolBar();
        initData();
        // The full tree is built once here and its view kept in the view field, so the search
        // watcher can put the same view back without rebuilding it.
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        view = buildTree();
        if (view != null) {
            viewGroup.addView(view);
        }
    }

    private void initView() {
        rl_title_bar_back = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
        tv_title_bar_next = (TextView) findViewById(R.id.tv_title_bar_next);
        et_search = (EditText) findViewById(R.id.et_search_input);

        rl_title_bar_back.setOnClickListener(this);
        tv_title_bar_next.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogger.getLogger(TAG).d("onTextChanged");
            }
            @Override
            public void afterTextChanged(Editable s) {
                MyLogger.getLogger(TAG).d("afterTextChanged");

                // Every text change clears the container first, then shows either the saved full
                // tree or a fresh search tree. The confirm button is hidden while the search text
                // is non-empty.
                viewGroup.removeAllViews();
                if (s.length() == 0) {
                    tv_title_bar_next.setVisibility(View.VISIBLE);
                    if (view != null) {
                        viewGroup.addView(view);

                        if(searchedOrg!=null){//对点击联想返回的部门进行特殊处理
                            // Finds the node holding the picked organization by equals and expands
                            // its ancestors, then forgets the pick so that later clears leave the
                            // tree as it is.
                            List<TreeNode> allNodes = treeView.getAllNodes();
                            for(TreeNode treeNode : allNodes){
                                if(treeNode.getValue().equals(searchedOrg)){
                                    //展开该节点的所有父节点
                                    expandParentNode(treeNode);
                                    break;
                                }
                            }
                            searchedOrg = null;
                        }
                    }
                } else {
                    tv_title_bar_next.setVisibility(View.GONE);
                    // An empty match list yields null and leaves the container empty.
                    View temp = buildTree(s.toString());
                    if (temp != null) {
                        viewGroup.addView(temp);
                    }
                }
            }
        });
    }


    /**
     * Recurses upward before expanding, so ancestors open from the outside in, and it stops at the
     * first ancestor that is already expanded. For D under C under B, with C and B closed and B's
     * parent open, B is expanded first and then C.
     */
    private void expandParentNode(TreeNode treeNode) {
        TreeNode parent = treeNode.getParent();
        if(parent!=null&&!parent.isExpanded()){
            expandParentNode(parent);
            treeView.expandNode(parent);
        }
    }

    private void initToolBar() {
        tv_title_bar_title.setText("人员选择");
        tv_title_bar_next.setVisibility(View.VISIBLE);
        tv_title_bar_next.setText("确定");
        setNextBarEnable(false);
    }

    private void initData() {
        Object[] ids = (Object[]) getIntent().getExtras().get("ids");
        if (ids != null) {
            for (Object id : ids) {
                if (id instanceof Long) {
                    selectedSet.add((Long) id);
                }
            }
        }
        // Confirm starts enabled only if at least one Long id was preselected.
        setNextBarEnable(!selectedSet.isEmpty());

        ids = (Object[]) getIntent().getExtras().get("limits");
        if (ids != null) {
            for (Object id : ids) {
                if (id instanceof Long) {
                    limitSet.add((Long) id);
                }
            }
        }
    }

    private void setNextBarEnable(boolean enable) {
        tv_title_bar_next.setEnabled(enable);
        // The disabled state is shown at 0.4 alpha.
        tv_title_bar_next.setAlpha(enable ? 1 : (float) 0.4);
    }


    /**
     * Adds every sub-organization of parentOrg below parent, recursing depth first through
     * AttendanceDataHelper. With no limits every node is enabled. With limits, a child is enabled
     * when its own id is listed or its parent node is enabled, so listing one department makes its
     * whole subtree selectable. For example, limits {B} leave A disabled while B and everything
     * below B are enabled.
     */
    private void recuTreeNode(TreeNode parent, Organization parentOrg) {
        List<Organization> tempOrgs = AttendanceDataHelper.getSubOrganizationsByParentId(parentOrg.getOrg_id());
        boolean enable = true;
        if (!limitSet.isEmpty()) {
            if (limitSet.contains(parentOrg.getOrg_id())) {
                enable = true;
            } else {
                if (parent.isEnabled()) {
                    enable = true;
                } else {
                    enable = false;
                }
            }
        }
        for (Organization o : tempOrgs) {
            TreeNode child = new TreeNode(o);
            child.setLevel(parent.getLevel() + 1);
            // 判断是否是已选中的部门
            if (selectedSet.contains(o.getOrg_id())) {
                child.setSelected(true);
            }else{
            	MyLogger.getLogger(TAG).e("not contain id:"+o.getOrg_id());
            }
            // 判断是否可选
            if (!limitSet.isEmpty() && limitSet.contains(o.getOrg_id())) {
                child.setEnabled(true);
            } else {
                child.setEnabled(enable);
            }
            parent.addChild(child);
            recuTreeNode(child, o);
        }
    }

    /**
     * Only the first organization under parent id 0 becomes the top node, hung under the hidden
     * root xirang, and the method returns null when there is none. The check listener re-evaluates
     * hasSelected on every change to enable or disable confirm.
     */
    private View buildTree() {
        View tempView;
        List<Organization> orgs = AttendanceDataHelper.getSubOrganizationsByParentId(0L);
        if (orgs == null || orgs.isEmpty()) {
            tempView = null;
        } else {
            TreeNode xirang = TreeNode.root();
            TreeNode topTreeNode = new TreeNode(orgs.get(0));
            topTreeNode.setLevel(0);
            long id = orgs.get(0).getOrg_id();
            if (selectedSet.contains(id)) {
                topTreeNode.setSelected(true);
            }
            if (!limitSet.isEmpty() && !limitSet.contains(id)) {
                topTreeNode.setEnabled(false);
            }
            recuTreeNode(topTreeNode, orgs.get(0));
            xirang.addChild(topTreeNode);
            treeView = new TreeView(xirang, SelectDepartmentsActivity.this, new CommonNodeViewFactory(new NodeCheckChangedListener() {
				@Override
				public void onNodeCheckChanged(TreeNode node, boolean expand) {
					MyLogger.getLogger(TAG).d("onNodeCheckChanged,size:"+treeView.getSelectedNodes().size());
					setNextBarEnable(hasSelected());
				}
			}));
            tempView = this.treeView.getView();
        }
        return tempView;
    }

    /**
     * Builds a flat, level-0 list of organizations matching words, with no selection or limit
     * state. This tree is never stored in treeView.
     */
    private View buildTree(String words) {
        View tempView;
        List<Organization> orgs = AttendanceDataHelper.getOrganizationsByWords(words);
        if (orgs == null || orgs.isEmpty()) {
            tempView = null;
        } else {
            TreeNode xirang = TreeNode.root();
            for (Organization o : orgs) {
                TreeNode topTreeNode = new TreeNode(o);
                topTreeNode.setLevel(0);
                xirang.addChild(topTreeNode);
            }

            TreeView tempTreeView = new TreeView(xirang, SelectDepartmentsActivity.this, new SearchNodeViewFactory(new NodeCheckChangedListener() {
                @Override
                public void onNodeCheckChanged(TreeNode node, boolean expand) {
                    MyLogger.getLogger(TAG).d("onNodeCheckChanged");
                    // Picking a match records it and clears the search text. That re-runs
                    // afterTextChanged with empty text, which restores the full tree expanded to
                    // the pick.
                    searchedOrg = (Organization) node.getValue();
                    et_search.getText().clear();
                    KeyBoardUtil.closeKeybord(et_search,SelectDepartmentsActivity.this);
                }
            }));

            tempView = tempTreeView.getView();
        }
        return tempView;
    }

    /**
     * Scans all nodes of the full tree and stops at the first selected one; it returns false
     * before any tree exists.
     */
    private boolean hasSelected() {
        boolean result = false;
        if (treeView != null) {
            List<TreeNode> nodes = treeView.getAllNodes();
            for (TreeNode node : nodes) {
                if (node.isSelected()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取选择中的部门id
     */
    private void getSelectedTreeNodes() {
        Long[] result;
        // Collects the organization ids of the selected nodes in list order and returns them as a
        // Long[] extra, the same form the launcher sends.
        List<TreeNode> selectedNodes = treeView.getSelectedNodes();
        result = new Long[selectedNodes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Organization) selectedNodes.get(i).getValue()).getOrg_id();
        }
        Intent intent = new Intent();
        intent.putExtra("ids", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_title_bar_back) {
            finish();
        } else if (id == R.id.tv_title_bar_next) {
            // Confirm acts only while treeView exists and its view is the one built in onCreate,
            // so nothing happens when no organization tree was built.
            if (treeView != null && treeView.getView() == view) {
                getSelectedTreeNodes();
            }
        }
    }
}
