package com.testin.agent.common;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class b implements Thread.UncaughtExceptionHandler {
    private static b z;
    private boolean C = false;
    private c B;
    private static final String TAG = "CrashHandler";
    private Context mContext;
    private Thread.UncaughtExceptionHandler A;

    private b() {
        if (this.B == null) {
            this.B = new c();
        }
    }

    public synchronized static b k() {
        if (z == null) {
            z = new b();
        }
        return z;
    }

    public final void d(Context ctx) {
        mContext = ctx;
        A = Thread.getDefaultUncaughtExceptionHandler();
    }

    // Submits the crash once, then passes the exception on to the previous handler.
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if (C) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        if (!com.testin.agent.utils.c.o(mContext)) {
            A.uncaughtException(t, e);
            return;
        }
        try {
            String result = B.a(
                    b("/cpi/crash"),
                    a(mContext, e),
                    "submit");
            if (result != null) {
                C = true;
            }
        } catch (Exception ex) {
            C = true;
            ex.printStackTrace();
        } finally {
            A.uncaughtException(t, e);
        }
    }


    private String a(Context ctx, Throwable e) {
        JSONObject o = new JSONObject();
        com.testin.agent.entry.EventLog log = new com.testin.agent.entry.EventLog();
        log.setAction(com.testin.agent.utils.d.v(ctx));
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        log.setEventType(sw.toString());
        log.setLog(com.testin.agent.utils.d.Q());
        log.setTime(String.valueOf(System.currentTimeMillis() / 1000L));
        try {
            o.put("pro", "1.1");
            o.put("dei", com.testin.agent.base.b.d().c().toJson());
            o.put("mach", null);
            o.put("nwt", com.testin.agent.base.b.d().a().toJson());
            o.put("data", log.toJson());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return o.toString();
    }

    private static String a(Throwable t) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        t.printStackTrace(printWriter);
        printWriter.close();
        return result.toString();
    }

    private static String b(String baseUrl) {
        com.testin.agent.base.b.d();
        String protocol = "https://";
        return protocol + "apm-collector.qtestin.com:443" + baseUrl;
    }
}
