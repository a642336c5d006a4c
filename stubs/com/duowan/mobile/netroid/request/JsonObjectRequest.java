// Replacement for Netroid (com.duowan.mobile.netroid.request): GETs its url and reads the answer as one
// JSON object.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.Request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
	public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		super(url, listener);
	}

	@Override
	protected JSONObject perform(Network network, int timeoutMs) throws Exception {
		HttpURLConnection connection = network.open(url, timeoutMs);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return new JSONObject(body.toString(network.getCharset()));
		} finally {
			connection.disconnect();
		}
	}
}
