/*
 * Static helpers for work-report notifications. They build a prefixed attachment id. On a new
 * report or message they post a change event on the default EventBus, then show a chat
 * notification titled 工作上报. Cancelling removes notifications by that same title.
 */
package com.evrerel.ercs.biz.workreport.manager;

import android.content.Context;

import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IChat;
import com.evrerel.ercs.biz.workreport.event.WorkReportListChangeEvent;
import com.evrerel.ercs.biz.workreport.event.WorkReportMsgChangeEvent;

import de.greenrobot.event.EventBus;

public class ReportMananger {

    // Timestamp plus a six-digit random number, cut to 18 characters
    public static String getReportAttachId(){
        String reportAttachId = "";
        long  time= System.currentTimeMillis();

        // (random*9+1)*100000 lies in [100000, 1000000), so num always has six digits; with a
        // 13-digit millisecond time the joined string has 19 characters, and the cut keeps 18,
        // dropping the last random digit.
        int num = (int) ((Math.random() * 9 + 1) * 100000);
        reportAttachId += time +""  + num+"";
        reportAttachId = reportAttachId.substring(0, 18);
        reportAttachId = "workreport_" + reportAttachId;

        return reportAttachId;
    }


    public static void receiveNewReport(Context context){
        WorkReportListChangeEvent workReportListChangeEvent =
                new WorkReportListChangeEvent(WorkReportListChangeEvent.EVENT_INSERT);
        // Marks the inserted report as belonging to the approval list area.
        workReportListChangeEvent.setEventArea(WorkReportListChangeEvent.AREA_MY_APPROVE);
        EventBus.getDefault().post(workReportListChangeEvent);

        MediatorHelper.getModuleApi(IChat.class).showNotification(context,"工作上报","收到一条新的工作上报",15);
    }

    public static void receiverNewReportMsg(Context context){
        WorkReportMsgChangeEvent workReportMsgChangeEvent = new WorkReportMsgChangeEvent(0L);
        EventBus.getDefault().post(workReportMsgChangeEvent);
        MediatorHelper.getModuleApi(IChat.class).showNotification(context,"工作上报","收到一条新的工作上报消息",15);
    }

    public static void cancleNotification(Context context){
        MediatorHelper.getModuleApi(IChat.class).cancelNotificationByTitle(context, "工作上报");
    }
}
