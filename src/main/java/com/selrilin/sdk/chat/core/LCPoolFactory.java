/*
 * Provides the ILCPoolManager fetched from LCSingletonFactory.getInstance with the LCPoolManager
 * class.
 */
package com.selrilin.sdk.chat.core;

import com.evrerel.ercs.tech.net.grpc.utils.LCSingletonFactory;

public class LCPoolFactory {

    public static ILCPoolManager getThreadPoolManager() {
        return LCSingletonFactory.getInstance(LCPoolManager.class);
    }
}
