/*
 * Binds each work report action to one list row: the sender's avatar goes into head_iv, then the
 * title, the creation time split into a clock field and a date field, the body text, and two
 * counters. convert is the per-row binding hook overridden from CommonAdapter; it reads only the
 * given report and keeps no state between rows.
 */
package com.evrerel.ercs.biz.workreport.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.List;

public class ReportListAdapter extends CommonAdapter<Workreport.WorkreportAction> {

    public ReportListAdapter(Context context, int layoutId, List<Workreport.WorkreportAction> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder holder, Workreport.WorkreportAction report, int position) {
        ImageView imgHead = holder.getView(R.id.head_iv);
        // The sender is looked up by the report's fromUserId through the header module, and the
        // result is cast to Contact; the same module then draws that contact's avatar into
        // imgHead.
        Contact create = (Contact) MediatorHelper.getModuleApi(IHeader.class).getContact(report.getFromUserId());
        MediatorHelper.getModuleApi(IHeader.class).getAvatarBitmap(mContext, imgHead, create);
        holder.setText(R.id.title_tv, report.getTitle());
        // If formatting the creation time throws for any reason, both time fields get the same
        // fixed fallback text, so one bad timestamp cannot break the row.
        try {
            holder.setText(R.id.tv_time, DateUtils.getDateString(report.getCreated(), "HH:mm") );
            holder.setText(R.id.tv_month_and_day, DateUtils.getDateString(report.getCreated(), "MM-dd-yyyy"));
        } catch (Exception e) {
            holder.setText(R.id.tv_time, "未知");
            holder.setText(R.id.tv_month_and_day, "未知");
        }
        holder.setText(R.id.content_tv, report.getContent());
        // Counts above 99 are shown as "99+": 150 attachments gives "99+", while 99 gives "99".
        String dynamic_size = "" + report.getAttachmentNum();
        if (report.getAttachmentNum() > 99) {
            dynamic_size = "99+";
        }

        String talk_size = "" + report.getCommunicationNum();
        if (report.getCommunicationNum() > 99) {
            talk_size = "99+";
        }
        // The communication count goes to dynamic_size_tv and the attachment count to
        // dynamic_attachment_size_tv.
        holder.setText(R.id.dynamic_size_tv, talk_size);
        holder.setText(R.id.dynamic_attachment_size_tv, dynamic_size);
    }


}
