// Stands in for the ActivityRouter library (com.github.mzule.activityrouter), which no served registry holds.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Route keys of an activity and its int-typed query parameters (RouterMapping_* registers them). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] intParams() default {};
}
