/*
 * Callback contract for a report detail screen, receiving the results of sending a message,
 * loading one report action and refreshing the message list, with failures carrying a description.
 */
package com.evrerel.ercs.biz.workreport.presenter.detailPager;

import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.workreport.bean.WorkReportMsgBean;
import com.evrerel.ercs.biz.workreport.presenter.BaseReportView;

import java.util.List;

public interface ReportDetailPagerView extends BaseReportView {

    void sendMgsSuccess(WorkReportMsgBean msg);

    void sendMsgFail(WorkReportMsgBean msg, String desc);

    void getDataSuccess(Workreport.WorkreportAction action);

    void getDataFail(String desc);

    void refreshMsgListSuccess(List<WorkReportMsgBean> msgBeans);
}
