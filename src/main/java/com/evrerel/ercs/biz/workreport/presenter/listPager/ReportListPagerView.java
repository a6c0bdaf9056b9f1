/*
 * Callback contract for a report list screen: one method receives the fetched report actions, the
 * other a failure description.
 */
package com.evrerel.ercs.biz.workreport.presenter.listPager;

import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.workreport.presenter.BaseReportView;

import java.util.List;

public interface ReportListPagerView extends BaseReportView {

    void getDataSuccess(List<Workreport.WorkreportAction> workreportActions);

    void getDataFail(String desc);
}
