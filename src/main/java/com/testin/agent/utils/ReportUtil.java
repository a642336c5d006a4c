package com.testin.agent.utils;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// What a crash report tells of where the crash happened, and the text of a stream.
public final class ReportUtil {

    // The name of the activity the crash happened in; "" when the context is no activity.
    public static String getActivityName(Context context) {
        return context instanceof Activity ? context.getClass().getName() : "";
    }

    // The process's recent system log (logcat -d); "" where it cannot be read.
    public static String getSystemLog() {
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d"});
            try {
                return readText(process.getInputStream());
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            return "";
        }
    }

    // Reads the stream to its end as UTF-8 text, and closes it.
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("utf-8");
    }
}
