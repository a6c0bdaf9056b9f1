/*
 * Empty class carrying only the ActivityRouter @Module annotation that names the module chat.
 */
package com.evrerel.ercs.biz.chat;

import com.github.mzule.activityrouter.annotation.Module;

@Module("chat")
public class ChatModule {
}
