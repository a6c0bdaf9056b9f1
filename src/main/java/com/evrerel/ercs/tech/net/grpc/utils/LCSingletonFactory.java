/*
 * Keeps one lazily built instance per requested class in a static map, creating it reflectively
 * through the no-argument constructor, even a private one.
 */
package com.evrerel.ercs.tech.net.grpc.utils;

import java.util.HashMap;
import java.util.Map;

/** One instance per class, made with the class's no-argument constructor on first request. */
public class LCSingletonFactory {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    /**
     * Synchronized so two threads cannot both miss the map and build two instances of a class.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
                ctor.setAccessible(true);
                instance = ctor.newInstance();
            } catch (Exception e) {
                // Nothing is stored on failure, so a later call tries again.
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }
}
