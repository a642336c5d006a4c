/*
 * Holds the carrier name and network type as strings and serializes them under "isp" and "nt".
 * Both default to "", so the keys appear even when unset.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkInfo extends JsonReport {
	/** 运营商名称 */
	private String operator;
	/** 网络类型 */
	private String netType;

	@Override
	public final JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("isp", operator);
			jo.put("nt", netType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	public NetworkInfo(){
		this.operator = "";
		this.netType = "";
	}
	
	private String getOperator() {
		return operator;
	}

	/**
	 * A null value here removes "isp" from later toJson output.
	 */
	public final void setOperator(String operator) {
		this.operator = operator;
	}

	private String getNetType() {
		return netType;
	}

	public final void setNetType(String netType) {
		this.netType = netType;
	}

}
