/*
 * Around advice for AspectJ-woven code: it runs each intercepted call, then logs the call's short
 * signature and the elapsed wall-clock milliseconds at debug level. Calls declared in classes
 * marked IgnoreLog run without logging. aspectOf hands the weaver one shared instance.
 */
package com.evrerel.ercs.tech.aop.aspect;

import com.evrerel.ercs.tech.aop.annotation.IgnoreLog;
import com.evrerel.ercs.tech.log.MyLogger;

import org.aspectj.lang.ProceedingJoinPoint;

/** Around advice of the woven classes: logs the join point and its time, then runs the body. */
public class LogAspect {
    private static final String TAG = "LogAspect";
    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object testDebugLog(ProceedingJoinPoint joinPoint) throws Throwable {
        Class<?> type = joinPoint.getSignature().getDeclaringType();
        if (type != null && type.isAnnotationPresent(IgnoreLog.class)) {
            return joinPoint.proceed();
        }
        long start = System.currentTimeMillis();
        // If the body throws, the exception passes through and nothing is logged.
        Object result = joinPoint.proceed();
        MyLogger.getLogger(TAG).d(joinPoint.getSignature().toShortString() + " "
                + (System.currentTimeMillis() - start) + "ms");
        return result;
    }
}
