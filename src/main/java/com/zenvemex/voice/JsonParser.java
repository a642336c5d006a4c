package com.zenvemex.voice;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科大讯飞听写结果的解析
 */
public class JsonParser {

	/*
	 * 每个ws取第一个候选词，拼接成文本；无法解析时返回""
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			return "";
		}
		return ret.toString();
	}
}
