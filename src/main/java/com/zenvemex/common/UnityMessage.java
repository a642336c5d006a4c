/*
 * Collects a numeric code and named values into a JSON object for sending to Unity. Instances come
 * only from Create, because the constructor is private. The put overloads add to data, and
 * toString wraps it.
 */
package com.zenvemex.common;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityMessage
{
	private int code;

	private JSONObject data;

	private static final String TAG = "Unity";

	private UnityMessage(int code)
	{
		this.code = code;
		this.data = new JSONObject();
	}

	public int getCode()
	{
		return this.code;
	}

	public void put(String name, Object value) {
		Log.i("Unity", "name:" + name + ",value:" + value);
		try
		{
			// A JSONException is logged and swallowed, so the key is simply left out of the
			// message.
			this.data.put(name, value);
		}
		catch (JSONException e)
		{
			JZWLLog.LogException(e);
		}
	}
	public void put(String name, int value) {
		Log.i("Unity", "name:" + name + ",value:" + value);
		try {
			this.data.put(name, value);
		}
		catch (JSONException e)
		{
			JZWLLog.LogException(e);
		}
	}

	public void put(String name, long value) {
		Log.i("Unity", "name:" + name + ",value:" + value);
		try
		{
			this.data.put(name, value);
		}
		catch (JSONException e)
		{
			JZWLLog.LogException(e);
		}
	}

	public static UnityMessage Create(int code)
	{
		return new UnityMessage(code);
	}

	@Override
	public String toString()
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code", this.code);
			// data is nested as a string, not an object, so code 1 with a=2 becomes
			// {"code":1,"data":"{\"a\":2}"} and the receiver must parse data again.
			jsonObject.put("data", this.data.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
