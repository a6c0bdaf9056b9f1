/*
 * Registers the single chat route, binding its key to MessageActivity2 and passing the name from
 * to setIntExtra; the transfer map is null.
 */
package com.github.mzule.activityrouter.router;

import com.evrerel.ercs.biz.chat.activity.MessageActivity2;

import java.util.Map;

public final class RouterMapping_chat {
    public static final void map(){
        Map<String, String> extrasApi = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(extrasApi);
        extraTypes.setIntExtra("from".split(","));
        Routers.map("chat_messageActivity2", MessageActivity2.class,null,extraTypes);
    }
}
