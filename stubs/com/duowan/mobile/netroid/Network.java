// Replacement for Netroid (com.duowan.mobile.netroid): how a request reaches its url.
package com.duowan.mobile.netroid;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface Network {
	HttpURLConnection open(String url, int timeoutMs) throws IOException;

	String getCharset();
}
