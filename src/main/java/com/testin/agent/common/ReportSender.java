package com.testin.agent.common;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Posts a report to the collector.
final class ReportSender {

    // Posts body to url and returns the response's text; null when the request fails.
    final String post(String url, String body, String action) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("utf-8"));
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            return com.testin.agent.utils.ReportUtil.readText(conn.getInputStream());
        } catch (Exception e) {
            Log.w("CrashHandler", action + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
