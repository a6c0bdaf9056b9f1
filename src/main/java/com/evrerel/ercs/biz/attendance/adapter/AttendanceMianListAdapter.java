/*
 * Turns sign-in list records into item_attendance_list rows. For each record, convert writes an
 * "HH:mm-label" line, a place line, the bottom connector and a dot icon. When isOutside is set,
 * every row reads as a sign-in and gets the orange dot instead of the blue one; otherwise the
 * label comes from getSignInTypeMessage. setOutside only stores the flag, so it must be set before
 * binding or be followed by a refresh.
 */
package com.evrerel.ercs.biz.attendance.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.List;

public class AttendanceMianListAdapter extends CommonAdapter<Signin.GetPunchedListReponse.SigninRecord> {
   private static final String TAG = AttendanceMianListAdapter.class.getSimpleName();
    private boolean isOutside;

    public AttendanceMianListAdapter(Context context, List<Signin.GetPunchedListReponse.SigninRecord> mDatas) {
        super(context, R.layout.item_attendance_list, mDatas);
    }

    @Override
    public List<Signin.GetPunchedListReponse.SigninRecord> getDatas() {
        return mDatas;
    }

    public void setOutside(boolean outside) {
        isOutside = outside;
    }



    /**
     * A way of 2 overrides the type. Otherwise types 1 to 4 map to the four labels, and any other
     * type leaves msg null. For example, way 1 with type 3 gives "结束午休".
     */
    private String getSignInTypeMessage(Signin.GetPunchedListReponse.SigninRecord item) {
        String msg = null;
        if(item.getWay() == 2) {
            msg = "补打卡";
        }else {
            switch (item.getType()) {
                case 1:
                    msg = "上班";
                    break;
                case 2:
                    msg = "开始午休";
                    break;
                case 3:
                    msg = "结束午休";
                    break;
                case 4:
                    msg = "下班";
                    break;
            }
        }

        return msg;
    }


    @Override
    public void convert(ViewHolder helper, Signin.GetPunchedListReponse.SigninRecord item, int position) {

        if (!isOutside) {//签到信息
            helper.setText(R.id.tv_item_attendance_info, DateUtils.getDateString(item.getTime(), "HH:mm") + "-" + getSignInTypeMessage(item));
        } else {
            helper.setText(R.id.tv_item_attendance_info, DateUtils.getDateString(item.getTime(), "HH:mm") + "-签到");
        }
        // The WiFi name wins when present; an empty one falls back to the record's address.
        helper.setText(R.id.tv_item_attendance_address, TextUtils.isEmpty(item.getWifiName()) ? item.getAddress() : item.getWifiName());

        if (isEndData(position)){
            helper.setVisible(R.id.iv_item_attendance_list_bottom,false);
        }else {
            helper.setVisible(R.id.iv_item_attendance_list_bottom,true);
        }

        helper.setImageResource(R.id.iv_item_attendance_list_dot,isOutside?R.drawable.icon_point_orange:R.drawable.icon_point_blue);

    }

    /**
     * A row is last when fewer than two items remain from it. With 3 items, position 2 gives
     * 3-2=1, so the connector hides, while position 1 gives 2 and keeps it. A null or empty list
     * counts as the end.
     */
    private boolean isEndData(int position) {
        boolean isEnd = true;
        if(getDatas() != null && !getDatas().isEmpty()) {
            if(getDatas().size() - position>1){
                isEnd = false;
            }
        }
        return isEnd;
    }

}
