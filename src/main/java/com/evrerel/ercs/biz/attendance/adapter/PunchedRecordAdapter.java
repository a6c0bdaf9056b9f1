/*
 * Shows sign-in records as rows with a dot, a place name and an HH:mm time. The dot is orange when
 * isOutside is set and blue otherwise. setOutside does not refresh, so it must be set before
 * binding or be followed by a refresh. isPullDown is only stored for callers.
 */
package com.evrerel.ercs.biz.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.util.date.DateUtils;

import java.util.List;

public class PunchedRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Signin.GetPunchedListReponse.SigninRecord> records;
    private Context mContext;
    private boolean isOutside;//是否是外勤
    private boolean isPullDown;//是否有下拉的展开

    public PunchedRecordAdapter(Context context, List<Signin.GetPunchedListReponse.SigninRecord> records) {
        this.mContext = context;
        this.records = records;
    }

    /**
     * Returns the adapter's own list reference, so edits made through it change what is shown
     * after a refresh.
     */
    public List<Signin.GetPunchedListReponse.SigninRecord> getItems() {
        return  records ;
    }

    /***
     *
     * @param isOutside 是否是外勤考勤
     */
    public void setOutside(boolean isOutside) {
        this.isOutside = isOutside;
    }

    public boolean isPullDown() {
        return isPullDown;
    }

    public void setPullDown(boolean pullDown) {
        isPullDown = pullDown;
    }

    public static class ViewItemHolder extends RecyclerView.ViewHolder {
        public ImageView iv_dot;
        public TextView tv_name;
        public TextView tv_time;

        public ViewItemHolder(View view) {
            super(view);
            iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    @Override
    public ViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punched_record_list_item, null);
        return new ViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        // RecyclerView binds only positions below getItemCount, so a null records list counts as
        // zero rows and is never indexed here.
        Signin.GetPunchedListReponse.SigninRecord record = records.get(position);

        viewItemHolder.iv_dot.setImageResource(isOutside?R.drawable.icon_point_orange:R.drawable.icon_point_blue);

        // Type 0 records are named by their address; any other type by the WiFi name.
        if(record.getType() == 0) {
            viewItemHolder.tv_name.setText(record.getAddress());
        } else {
            viewItemHolder.tv_name.setText(record.getWifiName());
        }

        // Renders only the hour and minute of the record time, so a morning punch shows as, for
        // example, "08:30".
        viewItemHolder.tv_time.setText(DateUtils.getDateString(record.getTime(),"HH:mm"));

    }

    @Override
    public int getItemCount() {
        return null == records ? 0 : records.size();
    }
}
