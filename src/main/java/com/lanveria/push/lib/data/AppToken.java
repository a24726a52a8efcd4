/*
 * Pairs an AppInfo with a token. In JSON form, the app is stored as its query string under "app"
 * and the token under "mToken"; parseJson and toJson use the same two keys.
 */
package com.lanveria.push.lib.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含应用信息、token 的对象
 */
public class AppToken implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public AppInfo app;
	public String token;
	
	public AppToken(AppInfo app, String token) 
	{
		this.app = app;
		this.token = token;
	}

	public AppToken(String json) 
	{
		parseJson(json);
	}

	/**
	 * Missing keys give "" through optString, and new AppInfo("") matches no prefix, so its ids
	 * stay 0. If the JSON is malformed, both fields stay null.
	 */
	public void parseJson(String json) {
		JSONObject obj;
		try 
		{
			obj = new JSONObject(json);
			token = obj.optString("mToken"); 
			app = new AppInfo(obj.optString("app"));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	public String toJson() 
	{
		JSONObject obj = new JSONObject();
		try {
			obj.put("app", app.toQuery());
			obj.put("mToken", token);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return obj.toString();
	}
}
