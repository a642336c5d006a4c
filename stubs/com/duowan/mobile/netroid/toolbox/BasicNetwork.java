// Replacement for Netroid (com.duowan.mobile.netroid.toolbox): the network a queue's requests use.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.stack.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;

public class BasicNetwork implements Network {
	private final HurlStack stack;
	private final String charset;

	public BasicNetwork(HurlStack stack, String charset) {
		this.stack = stack;
		this.charset = charset;
	}

	@Override
	public HttpURLConnection open(String url, int timeoutMs) throws IOException {
		return stack.open(url, timeoutMs);
	}

	@Override
	public String getCharset() {
		return charset;
	}
}
