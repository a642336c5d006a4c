/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.ixvelio.xytx.uc;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixvelio.xytx.uc.permission.JPUSH_MESSAGE";
    }
}
