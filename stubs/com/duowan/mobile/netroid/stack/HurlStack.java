// Replacement for Netroid (com.duowan.mobile.netroid.stack): HTTP over HttpURLConnection.
package com.duowan.mobile.netroid.stack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HurlStack {
	private final String userAgent;
	private final SSLSocketFactory sslSocketFactory;

	public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
		this.userAgent = userAgent;
		this.sslSocketFactory = sslSocketFactory;
	}

	/** Opens url with a GET; a status other than 2xx is an IOException. */
	public HttpURLConnection open(String url, int timeoutMs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
		}
		connection.setRequestProperty("User-Agent", userAgent);
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		int status = connection.getResponseCode();
		if (status / 100 != 2) {
			connection.disconnect();
			throw new IOException("HTTP " + status + " " + url);
		}
		return connection;
	}
}
