/*
 * Lists the attendance groups that the signed-in user administers, and lets them open, create or
 * delete a group. onResume reloads the list through AttendanceDataHelper into mDatas, which is the
 * same list the CommonAdapter reads. A tap opens AttendanceEditActivity with the group's protobuf
 * bytes. The add button opens that screen with a generated group name not yet in use. A long press
 * deletes the group through AttendanceManager on a pool thread, then removes it from mDatas on the
 * UI thread. Loading and deleting share one waitingDialog, and both showing and dismissing it are
 * posted to the UI thread.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.manager.AttendanceDataHelper;
import com.evrerel.ercs.biz.attendance.manager.AttendanceManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;
import com.evrerel.ercs.tech.view.recyclerview.helper.RecyclerViewDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttendanceManagerListActivity extends BaseEventActivity {
    private static final String TAG = "AttendanceManagerListActivity";
    private RecyclerView rv_attendance_manager_list;
    private CommonAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is only changed in place (clear, addAll,
     * remove) and never reassigned.
     */
    private List<Signin.SigninGroup> mDatas = new ArrayList<>(); //数据源
    private FrameLayout fl_attendance_manager_list_more; //添加按钮
    private TextView tv_name;
    private SimpleDialogFragment waitingDialog;
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, AttendanceManagerListActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_managet_list);
        initView();
        initListener();
    }

    /**
     * Reloading on every resume means groups edited, added or deleted in AttendanceEditActivity
     * appear after returning here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        setTitle("考勤管理");
        rv_attendance_manager_list = (RecyclerView) findViewById(R.id.rv_attendance_manager_list);
        tv_name = (TextView) findViewById(R.id.tv_name);
        fl_attendance_manager_list_more = (FrameLayout) findViewById(R.id.fl_attendance_manager_list_more);
        tv_name.setText(getText(R.string.add_attendance_group));
        tv_name.setTextColor(getResources().getColor(R.color.cor10));
        rv_attendance_manager_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new CommonAdapter<Signin.SigninGroup>(getApplicationContext(), R.layout.item_attendance_manager_list,
                mDatas) {
            @Override
            public void convert(ViewHolder helper, Signin.SigninGroup item, int position) {
                if (item != null) {
                    //得到view 适配
                    MyLogger.getLogger(TAG).d("groupid:" + item.getGroupId()+",name:"+item.getName());
                    helper.setText(R.id.tv_name,item.getName());
                }
            }
        };
        rv_attendance_manager_list.setAdapter(adapter);
        //添加分割线
        rv_attendance_manager_list.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL,1, getResources().getColor(R.color.cor5)));
        //初始隐藏
        rv_attendance_manager_list.setVisibility(View.GONE);

    }

    private void initListener() {
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Bounds and null check, so a stale position after a reload can't throw.
                if (mDatas != null && mDatas.size() > position && mDatas.get(position) != null) {

                    MobclickAgent.onEvent(AttendanceManagerListActivity.this, "signSetting");
                    AttendanceEditActivity.showActivityFromEdit(AttendanceManagerListActivity.this, mDatas.get(position).toByteArray());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mDatas != null && mDatas.size() > position && mDatas.get(position) != null) {
                    final Signin.SigninGroup group = mDatas.get(position);
                    // Groups with createType 0 are refused with a notice instead of the delete
                    // dialog. Returning true consumes the long press, so no tap event follows it.
                    if(group.getCreateType()==0) {
                        SimpleDialogFragment simpleDialogFragment = DialogFactory.getSingleConfirmDialog(AttendanceManagerListActivity.this, "公司考勤组不能删除", "确定", null);
                        simpleDialogFragment.show();
                        return true;
                    }
                    SimpleDialogFragment dialogFragment =DialogFactory.getConfirmDialog(AttendanceManagerListActivity.this, "删除操作即时生效，是否确定删除考勤组" + group.getName() + "？",
                            "取消", "移除",null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //删除组
                            deleteSignGroup(group);
                        }
                    }

                    );
                    dialogFragment.show();
                    return true;
                }
                return false;
            }
        });

        fl_attendance_manager_list_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AttendanceManagerListActivity.this, "signSetting");
                AttendanceEditActivity.showActivityFromNew(AttendanceManagerListActivity.this,generateNextSigninName());
            }
        });

    }

    /**
     * Returns "考勤组" plus the lowest index not already taken. The loop runs at most once per
     * distinct name. Example: names {考勤组1, 考勤组2, X} give dataSize 3; index 1 and then index 2 are
     * taken, and 考勤组3 is free, so "考勤组3" is returned. With no groups the loop is skipped and the
     * result is "考勤组1".
     */
    private String generateNextSigninName() {
        Set<String> names = new HashSet<>();
        for (Signin.SigninGroup group :  mDatas) {
            names.add(group.getName());
        }
        StringBuilder beginName = new StringBuilder("考勤组");
        int index = 1;
        int dataSize = names.size();
        while(dataSize > 0) {
            if(!names.contains(beginName.toString() + index)) {
                break;
            } else {
                index++;
                dataSize--;
            }
        }

        return beginName.toString() + index;
    }

    /**
     * AttendanceManager.deleteSignGroup runs in the thread pool, and each UI effect is posted back
     * through the helpers below.
     */
    private void deleteSignGroup(Signin.SigninGroup group) {
        showWaitingDialog("正在删除...");
        final Signin.SigninGroup tmpGroup = group;
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean deleteSuccess = AttendanceManager.deleteSignGroup(tmpGroup.getGroupId());
                    if (deleteSuccess) {
                        //隐藏dialog
                        dismissWaitingDialog();
                        showToastInUI("删除成功");
                        // mDatas is changed on the UI thread because the adapter reads it there.
                        // remove matches the group by the message's equals.
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //更改本地
                                mDatas.remove(tmpGroup);
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        dismissWaitingDialog();
                        showToastInUI("删除失败！");
                    }
                } catch (LCException e) {
                    e.printStackTrace();
                    dismissWaitingDialog();
                    // For error codes 6612 and 6613 the server's description is shown; every other
                    // failure shows the generic failure text.
                    if (e.getErrorCode() == 6612 || e.getErrorCode() == 6613) {
                        showToastInUI(e.getDescription());
                    } else {
                        showToastInUI("删除失败！");
                    }
                }
            }
        });
    }

    //获取管理的考勤组列表
    private void initData() {
        showWaitingDialog("加载中...");
        AttendanceDataHelper.getAdminSignGroupList(new AttendanceDataHelper.OnGetAdminSignGroupListDataCallback() {
            @Override
            public void getSuccess(List<Signin.SigninGroup> datas) {
                getDataSuccess(datas);
                dismissWaitingDialog();
            }

            @Override
            public void getFail(String msg, int resultCode) {
                dismissWaitingDialog();
            }
        });

    }

    /**
     * Clears and refills the list in place so the adapter keeps its reference. A null or empty
     * result empties the list and hides the RecyclerView.
     */
    private void getDataSuccess(List<Signin.SigninGroup> datas) {
        mDatas.clear();
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        //更新列表
        rv_attendance_manager_list.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onEventMainThread(Object iEventType) {

    }

    /**
     * A dialog is created only when none is showing, so a second call while one is visible keeps
     * the first dialog and its text. Exceptions from showing it are ignored.
     */
    private void showWaitingDialog(final String text) {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (waitingDialog == null) {
                        waitingDialog = DialogFactory.getLoadingDialog(AttendanceManagerListActivity.this, text);
                        waitingDialog.show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The reference is cleared even when dismiss throws, so the next showWaitingDialog always
     * creates a fresh dialog.
     */
    private void dismissWaitingDialog() {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (waitingDialog != null) {
                    try {
                        waitingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                waitingDialog = null;
            }
        });
    }

    //建议在非UI线程执行
    private void showToastInUI(final String msg) {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }
}
