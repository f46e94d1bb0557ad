/*
 * Holds the names of the two custom permissions for the application package as string constants.
 */
package org.cocos2d.demo;

public final class Manifest {

    public static final class permission {
        public static final String KW_SDK_BROADCAST="com.tygame.game39.vivo.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN="com.tygame.game39.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
