/*
 * Lays out a vertical punch timeline from AttendanceRecordBean items, optionally headed by one
 * status row built from ContactStates. When contactStates is set, getItemCount adds one row, and
 * onBindViewHolder binds adapter row 0 from it and maps each later row to list index position-1;
 * otherwise rows map one to one. Connector views join the rows: lineUp is hidden on the first row
 * and lineDown on the last. The setters only store values without notifying, so the caller
 * refreshes after changing them. isPullDown is only held here for callers.
 */
package com.evrerel.ercs.biz.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.bean.AttendanceRecordBean;
import com.evrerel.ercs.biz.attendance.bean.ContactStates;

import java.util.ArrayList;
import java.util.List;

//"打卡记录"由List<AttendanceRecordBean>，增加一个ContactStates为另外增加一行跟”打卡记录“同理的子栏目
public class AttendanceRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which is then read directly, so
     * changes the caller makes to it show after a refresh.
     */
    private List<AttendanceRecordBean> list = new ArrayList<>();
    private Context mContext;
    private boolean isOutSide;//是否是外勤
    private boolean isPullDown;//是否有下拉的展开
    /**
     * When non-null, adds the extra status row at the top.
     */
    private ContactStates contactStates;//请假、出差等状态

    public AttendanceRecordAdapter(List<AttendanceRecordBean> list, Context mContext,boolean isOutSide) {
        this.list = list;
        this.mContext = mContext;
        this.isOutSide = isOutSide;
    }

    public boolean isPullDown() {
        return isPullDown;
    }

    public void setPullDown(boolean pullDown) {
        isPullDown = pullDown;
    }

    public ContactStates getContactStates() {
        return contactStates;
    }

    public void setContactStates(ContactStates contactStates) {
        this.contactStates = contactStates;
    }

    /**
     *
     * @param isOutSide 是否是外勤考勤
     */
    public void setOutSide(boolean isOutSide) {
        this.isOutSide = isOutSide;
    }

    public static class ViewItemHolder extends RecyclerView.ViewHolder {
        public View lineUp;
        public View lineDown;
        public TextView tvTime;
        public TextView tvSignInType;
        public TextView tvAttendanceLocation;
        public ImageView iconState;
        public ImageView iconWifiOrGPS;
        public ImageView icon1;

        public ViewItemHolder(View view) {
            super(view);
            lineUp = view.findViewById(R.id.line_up);
            lineDown = view.findViewById(R.id.line_down);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvSignInType = (TextView) view.findViewById(R.id.tv_sign_in_type);
            tvAttendanceLocation = (TextView) view.findViewById(R.id.tv_attendance_location);
            iconState = (ImageView) view.findViewById(R.id.icon_state);
            iconWifiOrGPS = (ImageView) view.findViewById(R.id.icon_wifi_or_gps);
            icon1 = (ImageView) view.findViewById(R.id.icon1);
        }
    }

    @Override
    public ViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_list_item, null);
        return new ViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        AttendanceRecordBean model;
        int lastItemPositon;
        if (position == 0) {//第一行不显示上面的虚线
            viewItemHolder.lineUp.setVisibility(View.GONE);
        } else {
            viewItemHolder.lineUp.setVisibility(View.VISIBLE);
        }


        // lastItemPositon is kept as a list index, not an adapter row. With a status row and 3
        // records, getItemCount is 4 and the last record is index 2; without a status row it is
        // getItemCount()-1.
        if (null != contactStates) {
            if(getItemCount() > 1){
                lastItemPositon = getItemCount() - 2;
            }else {
                lastItemPositon = 0;
            }

            if (position == 0) {//第一行显示请假、出差信息
                // State "7" shows the leave icon and "请假中", and state "8" the trip icon and "出差中".
                if (contactStates.getState().equals("7")){
                    viewItemHolder.icon1.setImageResource(R.drawable.icon_leave);
                    viewItemHolder.tvTime.setText("请假中");
                }else if (contactStates.getState().equals("8")){
                    viewItemHolder.icon1.setImageResource(R.drawable.icon_evection);
                    viewItemHolder.tvTime.setText("出差中");
                }
                // The status row has no state or WiFi marker. Its location line shows the period
                // as start-end, with every hyphen inside each time turned into a dot.
                viewItemHolder.iconState.setVisibility(View.GONE);
                viewItemHolder.iconWifiOrGPS.setVisibility(View.GONE);
                viewItemHolder.tvAttendanceLocation.setText(contactStates.getStart_time().replaceAll("-", ".")+"-"+contactStates.getEnd_time().replaceAll("-","."));
                // The connector below continues only when punch rows follow the status row.
                if (getItemCount() > 1){//请假、出差的下面仍有打卡记录
                    viewItemHolder.lineDown.setVisibility(View.VISIBLE);
                }else {
                    viewItemHolder.lineDown.setVisibility(View.GONE);
                }
                // The status row stops here and never reads list, so tvSignInType is cleared.
                viewItemHolder.tvSignInType.setText("");
                return;
            }else {

                // Shifts the adapter row to the list index past the status row, so the comparison
                // with lastItemPositon below works in list indices.
                position = position - 1;
            }
        }else {
            lastItemPositon = getItemCount() - 1;
        }

        model = list.get(position);
        if (position == lastItemPositon) {//判断最后一个item是否显示下面的虚线
            viewItemHolder.lineDown.setVisibility(View.GONE);
        } else {
            viewItemHolder.lineDown.setVisibility(View.VISIBLE);
        }

        // Outside attendance always shows the address with the pink icon. Otherwise the location
        // text is preferred, falling back to the address when empty, with the orange icon.
        if (isOutSide){
            viewItemHolder.icon1.setImageResource(R.drawable.check_icon_pink);
            viewItemHolder.tvAttendanceLocation.setText(model.getAddress());
        }else {
            if (TextUtils.isEmpty(model.getLocation())){
                viewItemHolder.tvAttendanceLocation.setText(model.getAddress());
            }else {
                viewItemHolder.tvAttendanceLocation.setText(model.getLocation());
            }
            viewItemHolder.icon1.setImageResource(R.drawable.check_icon_orange);
        }

        // Only a state equal to "3" shows iconState. A null state hides it, because the null check
        // runs before equals.
        if (null == model.getState() || !model.getState().equals("3")) {
            viewItemHolder.iconState.setVisibility(View.GONE);
        } else {
            viewItemHolder.iconState.setVisibility(View.VISIBLE);
        }
        viewItemHolder.tvTime.setText(model.getTime());
        // Types 11 and 12 are labelled as automatic punches; every other type is labelled as a
        // plain punch.
        if (model.getType() == 11 || model.getType() == 12) {//自动打卡
            viewItemHolder.tvSignInType.setText("自动打卡");
        } else {//否则是手动打卡
            viewItemHolder.tvSignInType.setText("打卡");
        }

        // The WiFi marker shows for types 11 and 13. So type 11 gets both the automatic label and
        // the WiFi icon, type 12 only the label, and type 13 only the icon.
        if (model.getType() == 11 || model.getType() == 13) {//如果是自动或者wifi打卡,显示wifi标志
            viewItemHolder.iconWifiOrGPS.setVisibility(View.VISIBLE);
            viewItemHolder.iconWifiOrGPS.setImageResource(R.drawable.find_attendance_clockin_icon_wifi);
        } else {//否则不显示
            viewItemHolder.iconWifiOrGPS.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the status header when contactStates is set; the list itself must be
        // non-null.
        return null == contactStates ? list.size() : list.size() + 1;
    }
}
