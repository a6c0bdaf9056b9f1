/*
 * Converts work-report messages between the network protobuf WorkreportMsg and the local
 * WorkReportMsgBean, mapping the message type codes both ways. It also hands out increasing local
 * ids stored in shared preferences. The list conversion drops null entries, and the single
 * conversions return null for null input. Outbound messages take the corp id, user id and user
 * name from the current session rather than from the bean.
 */
package com.evrerel.ercs.biz.workreport.manager;

import android.content.SharedPreferences;

import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.workreport.bean.WorkReportMsgBean;

import java.util.ArrayList;
import java.util.List;

public class ReportMsgTranslator {

    /**
     * Never returns null; a null input list gives an empty list.
     */
    public static List<WorkReportMsgBean> newMsgListToLocalBeanList(List<Workreport.WorkreportMsg> netMsgs){
        List<WorkReportMsgBean> beanList= new ArrayList<>();
        if(netMsgs != null){
            for(Workreport.WorkreportMsg netmsg : netMsgs){
                if(netmsg != null) {
                    WorkReportMsgBean msgBean = netMsgToLocalmsg(netmsg);
                    if(msgBean != null){
                        beanList.add(msgBean);
                    }
                }
            }
        }

        return beanList;
    }

    public static WorkReportMsgBean netMsgToLocalmsg(Workreport.WorkreportMsg netMsg){
        WorkReportMsgBean bean = null;
        if(netMsg != null){
            // The type is mapped first because only local type 1 carries a duration.
            int type = getLocalMsgType(netMsg);
            bean = new WorkReportMsgBean(netMsg.getWorkreportId(), type,
                    netMsg.getContent(), netMsg.getUserId());
            bean.setMsgId(netMsg.getMessageId());
            bean.setTimeOfCreate(netMsg.getCreated());
            // Local type 1 corresponds to network type 2; only that type copies the time field.
            if(type == 1){
                bean.setTimeLong(netMsg.getTime());
            }
        }

        return bean;
    }

    public static Workreport.WorkreportMsg localMsgToNetMsg(WorkReportMsgBean localMsg){
        Workreport.WorkreportMsg netMsg = null;
        if(localMsg != null){
            Workreport.WorkreportMsg.Builder builder = Workreport.WorkreportMsg.newBuilder();
            builder.setWorkreportMsgTypeValue(getNetMsgType(localMsg));
            builder.setContent(localMsg.getContent());
            builder.setCreated(localMsg.getTimeOfCreate());
            // Optional fields are copied only when present, leaving the protobuf default
            // otherwise.
            if(localMsg.getTimeLong() != null){
                builder.setTime(localMsg.getTimeLong());
            }

            if(localMsg.getReportId() != null){
                builder.setWorkreportId(localMsg.getReportId());
            }
            // Sender identity is stamped from the current session, not from the bean.
            builder.setCorpId(ReportBuilderImpl.getCorpId());
            builder.setUserId(ReportBuilderImpl.getUserId());
            builder.setUserName(MediatorHelper.getModuleApi(IMain.class).getUName());

            netMsg = builder.build();
        }

        return netMsg;
    }


    // Local type 1 and 2 are swapped relative to the network type
    private static int getNetMsgType(WorkReportMsgBean bean){
        // A null bean, null type or unknown code all map to 0; for example local 1 becomes network
        // 2.
        int msgType = 0;
        if(bean != null) {
            if (bean.getMsgType() != null) {
                int type = bean.getMsgType();
                switch (type) {
                    case 0:
                        msgType = 0;
                        break;

                    case 1:
                        msgType = 2;
                        break;

                    case 2:
                        msgType = 1;
                        break;
                }
            }
        }
        return msgType;
    }

    /**
     * Inverse of getNetMsgType: network 2 becomes local 1, network 1 becomes local 2, and unknown
     * values fall back to 0.
     */
    private static int getLocalMsgType(Workreport.WorkreportMsg netMsg){
        int msgType = 0;
        if(netMsg != null) {
            int type = netMsg.getWorkreportMsgTypeValue();
            switch (type) {
                case 0:
                    msgType = 0;
                    break;

                case 2:
                    msgType = 1;
                    break;

                case 1:
                    msgType = 2;
                    break;
            }
        }

        return msgType;
    }


    /**
     * synchronized on the class, so two callers in this process cannot read the same stored value
     * and return the same id; commit writes before the id is returned.
     */
    public synchronized static long getLocalDynamicId() {
        SharedPreferences pref = MediatorHelper.getModuleApi(IMain.class).getApplication()
                .getSharedPreferences("workReport_pref", 0);
        // With nothing stored the first id is 1; a stored 41 yields and saves 42.
        long newId = pref.getLong("DYNAMIC_ID", 0) + 1L;
       MediatorHelper.getModuleApi(IMain.class).getApplication()
               .getSharedPreferences("workReport_pref", 0).edit().putLong("DYNAMIC_ID", newId).commit();
        return newId;
    }
}
