/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.dalvevex.lal.uc;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.dalvevex.lal.uc.permission.JPUSH_MESSAGE";
    }
}
