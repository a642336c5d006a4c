/*
 * Reports an uncaught exception to a remote collector, then hands the exception on to the handler
 * that was the default when init ran. getInstance supplies one shared instance, and init must run
 * before any crash because uncaughtException reads the stored context and previous handler.
 * buildReport packs the activity name, stack trace, system log, device info and network info into
 * one JSON body, which ReportSender posts. After one attempt has completed, a later crash kills
 * the process at once.
 */
package com.testin.agent.common;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * Set after a report attempt ends with a non-null reply or an exception; a null reply leaves
     * it false, so the next crash tries again.
     */
    private boolean crashHandled = false;
    private ReportSender reportSender;
    private static final String TAG = "CrashHandler";
    private Context mContext;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        if (this.reportSender == null) {
            this.reportSender = new ReportSender();
        }
    }

    public synchronized static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public final void init(Context ctx) {
        mContext = ctx;
        // Stores the handler that is default at this moment; uncaughtException calls it on every
        // path except the repeat-crash kill.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    // Submits the crash once, then passes the exception on to the previous handler.
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if (crashHandled) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // When offline, no report is sent and crashHandled stays unchanged, so a later crash can
        // still report.
        if (!com.testin.agent.utils.NetworkUtil.isConnected(mContext)) {
            defaultHandler.uncaughtException(t, e);
            return;
        }
        try {
            String result = reportSender.post(
                    getCollectorUrl("/cpi/crash"),
                    buildReport(mContext, e),
                    "submit");
            if (result != null) {
                crashHandled = true;
            }
        } catch (Exception ex) {
            crashHandled = true;
            ex.printStackTrace();
        } finally {
            // Runs after both a successful and a failed post, so the previous handler sees every
            // crash that reaches this point.
            defaultHandler.uncaughtException(t, e);
        }
    }


    private String buildReport(Context ctx, Throwable e) {
        JSONObject o = new JSONObject();
        com.testin.agent.entry.EventLog log = new com.testin.agent.entry.EventLog();
        log.setAction(com.testin.agent.utils.ReportUtil.getActivityName(ctx));
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        log.setEventType(sw.toString());
        log.setLog(com.testin.agent.utils.ReportUtil.getSystemLog());
        // Time in whole seconds, e.g. 1700000000500 ms becomes 1700000000.
        log.setTime(String.valueOf(System.currentTimeMillis() / 1000L));
        try {
            o.put("pro", "1.1");
            o.put("dei", com.testin.agent.base.AgentInfo.getInstance().getDeviceInfo().toJson());
            // JSONObject.put with a null value removes the key, so mach never appears in the body.
            o.put("mach", null);
            o.put("nwt", com.testin.agent.base.AgentInfo.getInstance().getNetworkInfo().toJson());
            o.put("data", log.toJson());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return o.toString();
    }

    private static String getStackTrace(Throwable t) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        t.printStackTrace(printWriter);
        printWriter.close();
        return result.toString();
    }

    private static String getCollectorUrl(String baseUrl) {
        com.testin.agent.base.AgentInfo.getInstance();
        String protocol = "https://";
        // Prefixes the fixed HTTPS collector host and port to the path, e.g. /cpi/crash becomes
        // that host followed by /cpi/crash.
        return protocol + "apm-collector.qtestin.com:443" + baseUrl;
    }
}
