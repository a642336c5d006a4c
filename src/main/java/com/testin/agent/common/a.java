/*
 * Keeps one shared installer object and a stored foreground flag that decides whether that
 * installer runs. b asks ActivityManager whether a process named after this package has foreground
 * importance and saves the answer through CrashPrefs. a reads an isForeground flag from the
 * TestinCrash preferences and installs only when that flag is false. c performs the same process
 * check as b but returns the result without saving it, and the other private helpers return
 * constants.
 */
package com.testin.agent.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public final class a {
    /**
     * Created on first use by a or f and reused by later calls.
     */
    private static CrashHandlerInstaller testHandler = null;

    private static boolean g() {
        return false;
    }

    private static boolean f() {
        if (testHandler == null) {
            testHandler = new CrashHandlerInstaller();
        }
        return true;
    }

    // Hands off to the handler only while the app was not recorded as being in the foreground.
    public static boolean a(Context ctx) {
        if (testHandler == null) {
            testHandler = new CrashHandlerInstaller();
        }

        boolean foreground = ctx
                .getSharedPreferences("TestinCrash", Context.MODE_PRIVATE)
                .getBoolean("isForeground", false);

        if (!foreground) {
            testHandler.install(ctx);
        }
        // Returns true whether or not install ran.
        return true;
    }

    // Stores whether this app's process is currently the foreground process.
    public static boolean b(Context context) {
        boolean foreground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // May be null; the loop is then skipped and false is stored.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo proc : processes) {
                // Only a process named exactly like the package counts, so another process of the
                // app named package:suffix is ignored.
                if (proc.processName.equals(packageName)
                        && proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    foreground = true;
                    break;
                }
            }
        }
        com.testin.agent.utils.CrashPrefs.setForeground(context, foreground);
        // Always returns false; the useful result is only the stored flag.
        return false;
    }

    private static boolean h() {
        return false;
    }

    private static boolean i() {
        return false;
    }

    private static boolean j() {
        return false;
    }

    private static boolean c(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo proc = iterator.next();
                if (proc.processName.equals(packageName) &&
                        proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    a() {
    }
}
