/*
 * Holds the name of a custom permission as a string constant.
 */
package com.zenvemex.xproject.jpush;

public final class Manifest { 
    public static final class permission { 
        public static final String JPUSH_MESSAGE="com.ixvelio.yysctl.permission.JPUSH_MESSAGE";
    } 
}
