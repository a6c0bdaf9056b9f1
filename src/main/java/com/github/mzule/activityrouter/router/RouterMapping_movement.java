/*
 * Registers three movement route keys, bound to MMServiceActivity, MMMainActivity and
 * MMMessageActivity, each through Routers.map with a fresh ExtraTypes carrying a null transfer map
 * and no typed extras.
 */
package com.github.mzule.activityrouter.router;

import com.evrerel.ercs.biz.movement.activity.MMMainActivity;
import com.evrerel.ercs.biz.movement.activity.MMMessageActivity;
import com.evrerel.ercs.biz.movement.activity.MMServiceActivity;

import java.util.Map;

public final class RouterMapping_movement {
    public static final void map(){
        Map<String, String> extrasApi = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        Routers.map("movement_mm_service_activity", MMServiceActivity.class,null,extraTypes);
        extrasApi = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        Routers.map("movement_mm_mainactivity", MMMainActivity.class,null,extraTypes);
        extrasApi = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        // The key movement_mm_comment_activity is bound to MMMessageActivity, so here the key and
        // the class name differ.
        Routers.map("movement_mm_comment_activity", MMMessageActivity.class,null,extraTypes);
    }
}
