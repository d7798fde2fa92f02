/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.box.aiqu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.box.aiqu.permission.JPUSH_MESSAGE";
    }
}
