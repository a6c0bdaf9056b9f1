/*
 * Holds one implementation per module interface in a static concurrent map; registering an
 * interface again replaces the earlier implementation.
 */
package com.evrerel.ercs.biz.mediator.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块接口的登记处：应用启动时为每个模块接口登记一个实现，调用方按接口类型取用（未登记时为 null）。
 */
public class MediatorHelper {

    private static final Map<Class<?>, Object> sModuleApis = new ConcurrentHashMap<>();

    public static <T> void registerModuleApi(Class<T> api, T impl) {
        // ConcurrentHashMap rejects null values, so a null impl throws here.
        sModuleApis.put(api, impl);
    }

    public static <T> T getModuleApi(Class<T> api) {
        return api.cast(sModuleApis.get(api));
    }
}
