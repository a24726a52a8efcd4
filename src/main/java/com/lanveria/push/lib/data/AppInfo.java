/*
 * Holds an app's package name and four numeric ids. These round-trip through a query string of the
 * form gameType=..&gameID=..&uidType=..&uid=.. via toQuery and parseQuery; the package name is not
 * part of that string. Bundles carry the whole object serialized by ObjectSerializer under the key
 * "data". copy produces a deep copy by a Java serialization round trip.
 */
package com.lanveria.push.lib.data;

import android.os.Bundle;

import com.lanveria.push.lib.util.ObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AppInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int DEFAULT_CODE = 9999;

	public String packageName;

	public int gameType;  //游戏类型

	public long gameId;  //游戏ID
	
	public int uidType;
	
	public long uid;
	
	public AppInfo() 
	{
		
	}
	
	/**
	 * 构造方法
	 * <p>
	 * query参数格式：gameType=...&gameID=...&uidType=...&uid=...
	 * @param query
	 */
	public AppInfo(String query) 
	{
		parseQuery(query);
	}

	public static Bundle toBundle(AppInfo appinfo) 
	{
		Bundle data = new Bundle();
		data.putByteArray("data", ObjectSerializer.serialize(appinfo));
		return data;
	}

	public static AppInfo fromBundle(Bundle data) 
	{
		byte[] tmp = data.getByteArray("data");
		AppInfo info = (AppInfo) ObjectSerializer.deserialize(tmp);
		return info;
	}

	public void setAppInfo(String packageName, int gameType, long gameId, int uidType, long uid) 
	{
		this.packageName = packageName;
		this.gameType = gameType;
		this.gameId = gameId;
		this.uidType = uidType;
		this.uid = uid;
	}
	
	/**
	 * Unknown keys are ignored, and keys that are absent keep their current values. A null query
	 * throws on split, and a non-numeric value throws NumberFormatException. Because startsWith
	 * has matched, indexOf returns 0, so the substring starts just past the prefix: "gameType=3"
	 * gives 3. The key gameID is spelled the same way toQuery writes it.
	 */
	public void parseQuery(String query)
	{
		String types[] = query.split("&");
		for (String s : types) {
			if (s.startsWith("gameType=")) {
				gameType = Integer.valueOf(s.substring(s.indexOf("gameType=") + ("gameType=").length()));
			} else if (s.startsWith("gameID=")) {
				gameId = Long.valueOf(s.substring(s.indexOf("gameID=") + ("gameID=").length()));
			} else if (s.startsWith("uidType=")) {
				uidType = Integer.valueOf(s.substring(s.indexOf("uidType=") + ("uidType=").length()));
			} else if (s.startsWith("uid=")) {
				uid = Long.valueOf(s.substring(s.indexOf("uid=") + ("uid=").length()));
			}
		}
	}
	
	/**
	 * Sets packageName to "" rather than null, so under equals a cleared instance does not equal a
	 * freshly constructed one, whose packageName is null.
	 */
	public void clear() 
	{
		packageName = "";
		gameType = 0;
		gameId = 0;
		uidType = 0;
		uid = 0;
	}

	@Override
	public boolean equals(Object o) 
	{
		boolean equals;
		if (o != null && o instanceof AppInfo) 
		{
			if (this == o) 
			{
				equals = true;
			}
			else
			{
				AppInfo obj = (AppInfo) o;
				// The package name is compared null-safely, and the four numeric fields must all
				// match as well.
				if ((packageName == null ? obj.packageName == null : packageName.equals(obj.packageName))
						&& gameType == obj.gameType
						&& gameId == obj.gameId
						&& uidType == obj.uidType
						&& uid == obj.uid) 
				{
					equals = true;
				}
				else 
				{
					equals = false;
				}
			}
		}
		else 
		{
			equals = false;
		}
		return equals;
	}

	/**
	 * Returns null if serialization or deserialization fails. Unlike toQuery, the copy keeps
	 * packageName.
	 */
	public AppInfo copy() 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		AppInfo objCopy = null;
		try 
		{
			oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			objCopy = (AppInfo) ois.readObject();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		return objCopy;
	}

	public String toQuery() 
	{
		return "gameType="+ gameType + "&gameID=" + gameId + "&uidType=" + uidType + "&uid=" + uid;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("AppInfo [packageName=");
		builder.append(packageName);
		builder.append(", gameType=");
		builder.append(gameType);
		builder.append(", gameID=");
		builder.append(gameId);
		builder.append(", uidType=");
		builder.append(uidType);
		builder.append(", uid=");
		builder.append(uid);
		builder.append("]");
		return builder.toString();
	}
}
