/*
 * Base type for report entries that render themselves as a JSON object or array.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonReport {

	public abstract JSONObject toJson();
	public abstract JSONArray toJsonArray();
}
