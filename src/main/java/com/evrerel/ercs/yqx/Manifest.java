package com.evrerel.ercs.yqx;

public final class Manifest {
    public static final class permission {
        /**
         * The name shares the com.evrerel.ercs.hwq prefix with APPLICATION_ID.
         */
        public static final String ACCESS = "com.evrerel.ercs.hwq.permission.ACCESS";
    }
}
