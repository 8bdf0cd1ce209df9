/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.dormerex.shipcustom;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dormerex.shipcustom.permission.JPUSH_MESSAGE";
    }
}
