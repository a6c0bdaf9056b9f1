/*
 * Registers one route key for ReportCreateActivity through Routers.map, using a new ExtraTypes
 * with a null transfer map and no typed extras.
 */
package com.github.mzule.activityrouter.router;

import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;

import java.util.Map;

public final class RouterMapping_workreport {
    public static final void map(){
        Map<String, String> extrasApi = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        Routers.map("workreport_reportCreateActivity", ReportCreateActivity.class,null,extraTypes);
    }
}
