/*
 * Parses a JSON array text into a list of host and port records, one per object element.
 */
package com.lanveria.push.lib.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerAddress 
{
	public String host;
	
	public int port;

	/**
	 * 解析服务器地址
	 * 
	 * @param data
	 * @return
	 */
	public static List parse(String data)
	{
		List list = null;
		// Null or empty input returns null rather than an empty list.
		if (!TextUtils.isEmpty(data)) 
		{
			list = new ArrayList();
			try
			{
				JSONArray array = new JSONArray(data);
				int size = array.length();
				for (int i = 0; i < size; i++)
				{
					// Elements that are not JSON objects are skipped.
					JSONObject obj = array.optJSONObject(i);
					if (obj != null)
					{
						ServerAddress address = new ServerAddress();
						address.host = obj.optString("host");
						// A missing port becomes 0, and a missing host becomes an empty string.
						address.port = obj.optInt("port");
						list.add(address);
					}
				}
				
			} catch (JSONException e)
			{
				// Malformed JSON fails before the loop, so an empty list is returned.
				e.printStackTrace();
			}
		}
		return list;
	}
}
