/*
 * Registers no routes; calling map has no effect.
 */
package com.github.mzule.activityrouter.router;

public final class RouterMapping_contact {
    public static final void map(){
    }
}
