/*
 * Registers two conference-assistant route keys, each bound to its activity class with a new
 * ExtraTypes whose transfer map is null and which names no typed extras.
 */
package com.github.mzule.activityrouter.router;

import com.evrerel.ercs.biz.conferencenotice.activity.ConfAssistantConversationActivity;
import com.evrerel.ercs.biz.conferencenotice.activity.CreateConfAssistantActivity;

import java.util.Map;

public final class RouterMapping_confassistant {
    public static final void map(){
        Map<String, String> extrasApi = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        Routers.map("confassistant_conversationActivity", ConfAssistantConversationActivity.class,null,extraTypes);
        // A new ExtraTypes is built for each route, so settings made for one route cannot carry
        // into the next.
        extrasApi = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        Routers.map("confassistant_createConfActivity", CreateConfAssistantActivity.class,null,extraTypes);
    }
}
