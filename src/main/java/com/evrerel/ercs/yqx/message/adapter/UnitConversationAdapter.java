/*
 * Shows a list of workflow entries (to-dos, approvals, meeting notices, announcements, personal
 * reminders, attendance, work reports and work reminders) as timeline rows in a RecyclerView.
 * onBindViewHolder resets each recycled row, then uses the entry's numeric type to choose the
 * icon, dot, title and detail text. Approval, meeting and announcement entries carry JSON content
 * that getContentFromJsonStr reads by key. Tapping a row clears its red point on a pool thread and
 * opens a screen chosen by type. A long press offers a one-entry dialog that hides the entry
 * through the DAO for the date stored by setDate, deleting personal reminders through
 * WorkFlowManager first.
 */
package com.evrerel.ercs.yqx.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.conferencenotice.activity.ConfAssistantDetailActivity;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.todo.activity.TaskActivity;
import com.evrerel.ercs.biz.todo.activity.TaskDetailActivity;
import com.evrerel.ercs.biz.todo.manager.TaskMgr;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.tech.db.bean.WorkFlowUnit;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.discover.activity.RcsPlugActivity;
import com.evrerel.ercs.yqx.message.manager.WorkFlowDaoHelper;
import com.evrerel.ercs.yqx.message.manager.WorkFlowManager;
import com.evrerel.ercs.yqx.reminder.PersonalReminderActivity;
import com.evrerel.ercs.yqx.reminder.PersonalReminderDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Keeps the caller's list by reference, so rows removed on delete also disappear from the list the
 * caller holds.
 */
public class UnitConversationAdapter extends RecyclerView.Adapter<UnitConversationAdapter.WorkViewItemHolder> {

    private static final String TAG = "UnitConversationAdapter";
    /**
     * These values are what the "status" key of an approval entry's JSON content is parsed into;
     * setApproveState maps them to seal images, and 0 or any unlisted value hides the seal.
     */
    public static final int STATE_NONE = 0;//图片不显示
    public static final int STATE_REQUEST = 1;//请求
    public static final int STATE_AGREE = 2;//同意
    public static final int STATE_REFUSE = 3;//拒绝

    /**
     * The long-press dialog's only option ("Delete workflow"); onItemClick ignores the chosen
     * position, so picking it always deletes.
     */
    private static final String[] CONV_DELETE_LONG_LIST_DATA_MAIL = {"删除工作流"};

    private Context mContext;
    /**
     * The caller's list, not a copy; deleteWorkFlowUnit removes from it directly and then
     * refreshes.
     */
    private List<WorkFlowUnit> list = null;
    /**
     * Only passed to hideWorkflow; they stay 0 until setDate is called.
     */
    private int year, month, day;


    public UnitConversationAdapter(Context context, List<WorkFlowUnit> mDatas) {
        mContext = context;
        list = mDatas;
        // Stable ids require getItemId to give each entry a lasting id, which the workflow id
        // provides.
        setHasStableIds(true);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public long getItemId(int position) {
        // Uses the workflow id; for a position past the end it returns -position, e.g. position 3
        // gives -3.
        if (list != null && position < list.size()) {
            return list.get(position).getWorkflowId();
        }
        return -position;
    }

    @Override
    public WorkViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_conversation_list_item, parent, false);
        WorkViewItemHolder holder = new WorkViewItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WorkViewItemHolder holder, int position) {
        final WorkFlowUnit workFlowUnit = list.get(position);
        // A fresh listener bound to this row's entry is made on every bind; the field keeps only
        // the most recently created one, while each row holds its own.
        convItemOnLongClickListener = new ConvItemOnLongClickListener(workFlowUnit);
        // Holders are recycled, so both timeline lines are made visible again before hiding the
        // upper line on the first row and the lower line on the last; a one-row list hides both.
        holder.line_down.setVisibility(View.VISIBLE);
        holder.line_up.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.line_up.setVisibility(View.INVISIBLE);
        }

        if (position == list.size() - 1) {
            holder.line_down.setVisibility(View.INVISIBLE);
        }
        holder.rl_work_conv_list_item.setOnLongClickListener(convItemOnLongClickListener);
        holder.tv_work_info_title.setText(workFlowUnit.getTitle());
        // Reset to hidden first so a recycled row doesn't keep another entry's red dot.
        holder.iv_work_info_dot.setVisibility(View.INVISIBLE);
        if (workFlowUnit.getRed_point()) {
            holder.iv_work_info_dot.setVisibility(View.VISIBLE);
        }
        // The entry time is formatted as yyyy-MM-dd for DateUtils to test as today ("今天") or
        // yesterday ("昨天"); other days show month and day. Any exception is only printed, which
        // leaves whatever label the recycled row already had.
        try {
            if (DateUtils.isToday( DateFormat.format("yyyy-MM-dd", workFlowUnit.getTime()).toString())) {
                holder.tv_item_type_tip_time_year.setText("今天");
            } else if (  DateUtils.isYesterday(DateFormat.format("yyyy-MM-dd", workFlowUnit.getTime()).toString())) {
                holder.tv_item_type_tip_time_year.setText("昨天");
            } else {
                holder.tv_item_type_tip_time_year.setText(DateFormat.format("MM月dd日", workFlowUnit.getTime()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.tv_item_type_tip_time.setText(MsgUtils.getWorkFlowFormattedTime(workFlowUnit.getTime()));
        // All optional views go back to their defaults so each case below turns on only what it
        // needs; iv_work_info_soon is never shown by this method.
        holder.iv_work_info_edit.setVisibility(View.GONE);
        holder.iv_work_info_state.setVisibility(View.GONE);
        holder.iv_work_info_soon.setVisibility(View.GONE);
        holder.tv_work_info_detail.setVisibility(View.GONE);
        holder.iv_work_info_img.setVisibility(View.VISIBLE);
        // Beyond the types in the trailing comment, 6 is a work report and 7 a work reminder; any
        // other type falls to a placeholder asking the user to upgrade.
        switch (workFlowUnit.getType()) {// 待办=0，审批=1,会议助手=2,通知公告=3,个人提醒=4,考勤=5
            case 0:////待办
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_commission);
                holder.iv_dot.setImageResource(R.drawable.dot_commission);
                String todoContent = workFlowUnit.getContent();
                holder.tv_work_info_detail.setVisibility(View.VISIBLE);
                holder.tv_work_info_detail.setText(todoContent);
                break;
            case 1://审批流
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_approval);
                holder.iv_dot.setImageResource(R.drawable.dot_approval);
                // Approval content is JSON; a missing key or unparsable text gives "", so the
                // detail line shows empty.
                String approveContent = getContentFromJsonStr(workFlowUnit.getContent(), "content");
                holder.tv_work_info_detail.setVisibility(View.VISIBLE);
                holder.tv_work_info_detail.setText(approveContent);
                // A numeric status string such as "2" shows the agree seal; an empty status leaves
                // the seal hidden from the reset above.
                String approveStatus = getContentFromJsonStr(workFlowUnit.getContent(), "status");
                if (!TextUtils.isEmpty(approveStatus)) {
                    setApproveState(holder, Integer.parseInt(approveStatus));
                }
                break;
            case 2:////会议助手
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_meeting);
                holder.iv_dot.setImageResource(R.drawable.dot_meeting);
                String confContent = getContentFromJsonStr(workFlowUnit.getContent(), "content");
                holder.tv_work_info_detail.setVisibility(View.VISIBLE);
                holder.tv_work_info_detail.setText(confContent);
                String status = getContentFromJsonStr(workFlowUnit.getContent(), "status");
                if (!TextUtils.isEmpty(status)) {
                }
                break;
            case 3://通知公告
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_announce);
                holder.iv_dot.setImageResource(R.drawable.dot_announce);
                String noticeContent = getContentFromJsonStr(workFlowUnit.getContent(), "content");
                holder.tv_work_info_detail.setVisibility(View.VISIBLE);
                holder.tv_work_info_detail.setText(noticeContent);
                String logo = getContentFromJsonStr(workFlowUnit.getContent(), "logo");
                break;
            case 4://个人提醒
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_reminder);
                holder.iv_dot.setImageResource(R.drawable.dot_reminder);
                // Reminders and attendance entries show their plain content as the title and keep
                // the detail line hidden; only reminders show the edit icon.
                holder.tv_work_info_title.setText(workFlowUnit.getContent());
                holder.iv_work_info_edit.setVisibility(View.VISIBLE);
                break;
            case 5://考勤
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_attendance);
                holder.iv_dot.setImageResource(R.drawable.dot_attendance);
                holder.tv_work_info_title.setText(workFlowUnit.getContent());
                break;
            case 6://日志汇报
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_worksendup);
                holder.iv_dot.setImageResource(R.drawable.dot_worksendup);
                holder.tv_work_info_title.setText(workFlowUnit.getTitle());
                holder.tv_work_info_detail.setVisibility(View.VISIBLE);
                holder.tv_work_info_detail.setText(workFlowUnit.getContent());

                break;
            case 7://工作提醒
                holder.iv_work_info_img.setImageResource(R.drawable.icon_tag_attendance);
                holder.iv_dot.setImageResource(R.drawable.dot_attendance);
                holder.tv_work_info_title.setText(workFlowUnit.getTitle());
                break;
            // The dot reuses the approval drawable and the type icon is removed entirely.
            default:
                holder.iv_dot.setImageResource(R.drawable.dot_approval);
                holder.iv_work_info_img.setVisibility(View.GONE);
                holder.tv_work_info_title.setText("您有一条新的工作流");
                holder.tv_work_info_detail.setVisibility(View.VISIBLE);
                holder.tv_work_info_detail.setText("请升级客户端查看");
                break;
        }

        // Set on every row but acts only for type 4, the only type whose edit icon is made
        // visible.
        holder.iv_work_info_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workFlowUnit.getType() == 4) {
                    MobclickAgent.onEvent(mContext, "personReminderFromWorkflow");
                    Intent intent = new Intent(mContext, PersonalReminderActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("content", workFlowUnit.getContent());
                    intent.putExtra("time", workFlowUnit.getTime());
                    intent.putExtra("workflow_id", workFlowUnit.getWorkflowId());
                    // NEW_TASK lets the start succeed even when mContext is not an Activity;
                    // EXCLUDE_FROM_RECENTS keeps the editor out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mContext.startActivity(intent);
                }
            }
        });


        // The red point is cleared on the server side first; this listener does not change the
        // entry's red-point flag or rebind the row, so the dot stays until the data is reloaded.
        holder.rl_work_conv_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteRed(workFlowUnit.getWorkflowId(), workFlowUnit.getType());
                switch (workFlowUnit.getType()) {
                    case 0://待办
                        MobclickAgent.onEvent(mContext, "todoFromWorkflow");
                        // specId stays 0 when getSpecId is not a number; 0, or an id TaskMgr
                        // doesn't know, falls back to the full task list.
                        long specId=0;
                        try {
                            specId=Long.valueOf(workFlowUnit.getSpecId());
                        }catch (Exception e){
                            MyLogger.getLogger(TAG).e("Long.valueOf(workFlowUnit.getSpecId()) error");
                        }

                        if (specId!=0&& TaskMgr.getInstance().getTaskById(specId)!=null){
                            TaskDetailActivity.showActivity(mContext,specId,false);
                        }else {
                            TaskActivity.showActivity(mContext);
                        }


                        break;
                    case 1://审批流，有审批流类型
                        MobclickAgent.onEvent(mContext, "approvalFromWorkflow");
                        // The view type from the JSON is appended as a query parameter, e.g. link
                        // "…?id=5" and viewType "1" give "…?id=5&viewType=1"; a missing key
                        // appends "&viewType=" with nothing after it. The page title falls back to
                        // "审批" (Approval) when the type name is empty.
                        String approveLink = workFlowUnit.getLink() + "&viewType=" + getContentFromJsonStr(workFlowUnit.getContent(), "viewType");
                        RcsPlugActivity.showActivity(mContext, TextUtils.isEmpty(workFlowUnit.getType_name()) ? "审批" : workFlowUnit.getType_name(), approveLink);
                        break;
                    case 2://会议助手
                        MobclickAgent.onEvent(mContext, "confAssistantFromWorkflow");
                        // On a parse failure conf_id stays 0 and the detail screen is still opened
                        // with 0.
                        long conf_id=0;
                        try {
                          conf_id=Long.valueOf(workFlowUnit.getSpecId());
                        }catch (Exception e){
                            MyLogger.getLogger(TAG).e("Long.valueOf(workFlowUnit.getSpecId()) error");
                        }

                        ConfAssistantDetailActivity.showActivity(mContext,conf_id);
                        break;
                    case 3://公告
                        // The analytics event is sent only when a link exists, but the page opens
                        // either way.
                        if (!TextUtils.isEmpty(workFlowUnit.getLink())) {
                            MobclickAgent.onEvent(mContext, "noticeFromWorkflow");
                        }
                        RcsPlugActivity.showActivity(mContext,workFlowUnit.getType_name(), workFlowUnit.getLink());
                        break;
                    case 4://个人提醒
                        MobclickAgent.onEvent(mContext, "personReminderFromWorkflow");
                        Intent intent = new Intent(mContext, PersonalReminderDetailActivity.class);
                        intent.putExtra("content", workFlowUnit.getContent());
                        intent.putExtra("time", workFlowUnit.getTime());
                        intent.putExtra("workflow_id", workFlowUnit.getWorkflowId());
                        // Unlike the edit path, no NEW_TASK flag is set here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mContext.startActivity(intent);
                        //跳转个人提醒详情页
                        break;
                    // Types 5 and 7 both open the main tab screen, found through the IMain module
                    // API, as a launcher-style intent with notification_type 9 as an extra.
                    case 5://考勤
                    case 7://考勤
                        MobclickAgent.onEvent(mContext, "attendanceFromWorkflow");
                        IMain api = MediatorHelper.getModuleApi(IMain.class);
                        Intent resultIntent = new Intent(api.getApplication(), api.getMainTabClass());
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        resultIntent.setAction(Intent.ACTION_MAIN);
                        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        resultIntent.putExtra("notification_type", 9);
                        mContext.startActivity(resultIntent);
                        break;
                    case 6://汇报
                        MobclickAgent.onEvent(mContext, "workReportFromWorkflow");
                        // A non-numeric spec id is logged and nothing opens.
                        try {
                            ReportDetailActivity.showDetailActivityById(mContext, Long.parseLong(workFlowUnit.getSpecId()));
                        } catch (NumberFormatException e) {
                            MyLogger.getLogger(TAG).e("Long.parseLong(workFlowUnit.getSpecId()) error");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Runs cleanRed on a pool thread; an LCException is only printed, with no retry and nothing
     * shown to the user.
     */
    private void deleteRed(final long workflowId, final int type) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    WorkFlowManager.cleanRed(workflowId, type);
                } catch (LCException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns "" for null or empty text, text that fails to parse, a parse that throws
     * ClassCastException, or a missing key; a key whose JSON value is null gives null. E.g.
     * {"content":"hi","status":2} with key "status" gives "2".
     */
    public static String getContentFromJsonStr(String jsonStr, String key) {
        String value = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                if (jsonObject != null && jsonObject.containsKey(key)) {
                    value = jsonObject.getString(key);
                }
            } catch (JSONException e) {
                MyLogger.getLogger(TAG).e("JSONException," + jsonStr);
            } catch (ClassCastException e) {
                MyLogger.getLogger(TAG).e("ClassCastException," + jsonStr);
            }
        }
        return value;
    }

    /**
     * Shows one of three seal images; 0 and any unknown value hide the seal.
     */
    private void setApproveState(WorkViewItemHolder holder, int status) {
        switch (status) {
            case STATE_NONE:
                holder.iv_work_info_state.setVisibility(View.GONE);
                break;
            case STATE_REQUEST:
                holder.iv_work_info_state.setVisibility(View.VISIBLE);
                holder.iv_work_info_state.setImageResource(R.drawable.seal_request);
                break;
            case STATE_AGREE:
                holder.iv_work_info_state.setVisibility(View.VISIBLE);
                holder.iv_work_info_state.setImageResource(R.drawable.seal_agree);
                break;
            case STATE_REFUSE:
                holder.iv_work_info_state.setVisibility(View.VISIBLE);
                holder.iv_work_info_state.setImageResource(R.drawable.seal_refuse);
                break;
            default:
                holder.iv_work_info_state.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * Hides the item through the DAO for the date given to setDate, so setDate must be called
     * first or year, month and day stay 0. The row leaves the list only when the DAO reports
     * success. This can run on a pool thread (the reminder path), so the removal and refresh are
     * posted to the UI thread.
     */
    private void deleteWorkFlowUnit(final WorkFlowUnit workFlowUnit) {
        // A delete on an empty or null list does nothing; hideWorkflow runs on the caller's
        // thread, and the removal takes out the first element equal to the entry before refreshing
        // the whole list.
        if (list != null && list.size() > 0) {
            boolean result = WorkFlowDaoHelper.getInstance().hideWorkflow(workFlowUnit, year, month, day);
            if (result) {
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        list.remove(workFlowUnit);
                        UnitConversationAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }

    }

    /**
     * Finds each child view once per inflated row so binding only sets values.
     */
    public static class WorkViewItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_type_tip_time;
        private TextView tv_item_type_tip_time_year;
        private ImageView iv_work_info_img;
        private ImageView iv_work_info_soon;
        private ImageView iv_work_info_state;
        private TextView tv_work_info_title;
        private TextView tv_work_info_detail;
        private ImageView iv_work_info_edit;
        public RelativeLayout rl_work_conv_list_item;
        private ImageView iv_dot;
        private View line_up, line_down;
        private ImageView iv_work_info_dot;

        public WorkViewItemHolder(View view) {
            super(view);
            tv_item_type_tip_time = (TextView) view.findViewById(R.id.tv_item_type_tip_time);
            tv_item_type_tip_time_year = (TextView) view.findViewById(R.id.tv_item_type_tip_time_year);
            iv_work_info_img = (ImageView) view.findViewById(R.id.iv_work_info_img);
            iv_work_info_soon = (ImageView) view.findViewById(R.id.iv_work_info_soon);
            iv_work_info_state = (ImageView) view.findViewById(R.id.iv_work_info_state);
            tv_work_info_title = (TextView) view.findViewById(R.id.tv_work_info_title);
            tv_work_info_detail = (TextView) view.findViewById(R.id.tv_work_info_detail);
            iv_work_info_edit = (ImageView) view.findViewById(R.id.iv_work_info_edit);
            rl_work_conv_list_item = (RelativeLayout) view.findViewById(R.id.rl_work_conv_list_item);
            iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            line_up = (View) view.findViewById(R.id.line_up);
            line_down = (View) view.findViewById(R.id.line_down);
            iv_work_info_dot = (ImageView) view.findViewById(R.id.iv_work_info_dot);
        }
    }

    /**
     * Reassigned on every bind; see onBindViewHolder.
     */
    private ConvItemOnLongClickListener convItemOnLongClickListener;

    /**
     * Holds the entry of the row it was created for, so the dialog acts on that entry even after
     * other rows are bound.
     */
    private class ConvItemOnLongClickListener implements View.OnLongClickListener {
        private WorkFlowUnit workFlowUnit;

        public ConvItemOnLongClickListener(WorkFlowUnit workFlowUnit) {
            this.workFlowUnit = workFlowUnit;
        }

        @Override
        public boolean onLongClick(View view) {
            // mContext is cast to Activity, so the adapter must be built with an Activity context
            // for a long press to work.
            DialogFactory.getListDialog((Activity) mContext, CONV_DELETE_LONG_LIST_DATA_MAIL,
                    new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Consumes long presses on the dialog entry, which do nothing.
                            return true;
                        }

                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Personal reminders are deleted through WorkFlowManager on a pool
                            // thread and hidden locally only if that succeeds; on LCException a
                            // "Delete failed, please try again later" toast is posted to the UI
                            // thread. Other types are only hidden locally, on the dialog's click
                            // thread.
                            if (workFlowUnit != null) {
                                switch (workFlowUnit.getType()) {
                                    case 4://个人提醒
                                        ThreadUtil.runInThreadPool(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    WorkFlowManager.deletePersonalRemind(workFlowUnit.getWorkflowId());
                                                    deleteWorkFlowUnit(workFlowUnit);
                                                } catch (LCException e) {
                                                    MyLogger.getLogger(TAG).d("deletePersonalRemind LCException,e:" + e);
                                                    ThreadUtil.runInUIThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(mContext, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                        break;
                                    default://删除本地保存的工作流
                                        deleteWorkFlowUnit(workFlowUnit);
                                        break;
                                }
                            }
                        }
                    }).show();
            // Returning true consumes the long press, so the row's click listener doesn't also
            // fire.
            return true;
        }
    }
}
