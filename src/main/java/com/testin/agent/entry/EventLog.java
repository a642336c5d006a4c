/*
 * Records one event as four strings (action, event type, log text and time), set through public
 * setters and emitted as a JSON object under the keys act, et, log and tm.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件信息
 * 
 *
 */
public final class EventLog extends JsonReport {
	/** 对应动作 */
	private String action;
	/** 日志信息 */
	private String log;
	/** 发生时间 */
	private String time;
	/** 事件类型 */
	private String eventType;
	
	@Override
	public final JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try{
			jo.put("act", action);
			jo.put("et", eventType);
			jo.put("log", log);
			jo.put("tm", time);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return jo;
	}
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	/**
	 * Defaulting to "" keeps all four keys in the JSON even if a setter is never called.
	 */
	public EventLog(){
		this.action = "";
		this.eventType = "";
		this.log = "";
		this.time = "";
	}
	
	private String getAction() {
		return action;
	}

	public final void setAction(String actName) {
		this.action = actName;
	}

	private String getEventType() {
		return eventType;
	}

	public final void setEventType(String traceInfo) {
		this.eventType = traceInfo;
	}

	private String getLog() {
		return log;
	}

	public final void setLog(String sysLog) {
		this.log = sysLog;
	}

	private String getTime() {
		return time;
	}

	/**
	 * The value is stored as given, with no format check, so the caller decides how time is
	 * written.
	 */
	public final void setTime(String crashTime) {
		this.time = crashTime;
	}
	
}
