package com.lanveria.link.upload;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanveria.link.db.LinkContactDao;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.util.PhoneUtil;

/**
 * 上传通讯录：读取设备联系人，只上传新增或改变的联系人（由 link_contact 表比对），
 * 服务器据此在 friend.find（type 1）中匹配好友。
 */
public class ContactUploader {

	/**
	 * @param boundPhone the phone bound to this account ("" when none)
	 * @param async when true the upload and the callback run on a new thread
	 */
	public static void uploadContacts(final Context context, final long uid, final String boundPhone,
			boolean async, final PhpCallback cb) {
		if (async) {
			new Thread() {
				@Override
				public void run() {
					upload(context, uid, boundPhone, cb);
				}
			}.start();
		} else {
			upload(context, uid, boundPhone, cb);
		}
	}

	static void upload(Context context, long uid, String boundPhone, PhpCallback cb) {
		List<ContactEntry> contacts = readContacts(context);
		if (contacts == null) {
			notify(cb, 4, "Cann't get contacts");
			return;
		}
		LinkContactDao dao = LinkContactDao.getInstance().setContext(context);
		List changed = dao.saveContacts(contacts, uid);
		if (changed == null || changed.size() == 0) {
			notify(cb, 1, null);
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (Object o : changed) {
				ContactEntry contact = (ContactEntry) o;
				JSONObject jo = new JSONObject();
				jo.put("phoneid", contact.id);
				jo.put("name", contact.displayName);
				jo.put("phone", contact.phone);
				array.put(jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("phone", boundPhone == null ? "" : boundPhone);
		params.put("contacts", array.toString());
		Map<String, String> options = PhpApi.buildRequest("friend", "uploadContacts", params);
		HttpResult result = HttpUtil.post(context, PhpApi.phpUrl, options);
		int code;
		String content = null;
		if (result.status == -1) {
			code = 5;
		} else if (result.status != 200 || result.content == null) {
			code = 3;
		} else {
			content = new String(result.content);
			AppLog.debug("CDH", content);
			try {
				JSONObject jo = new JSONObject(content);
				code = jo.optInt("ret") == 1 ? 1 : 2;
				if (code != 1) {
					content = jo.optString("msg");
				}
			} catch (JSONException e) {
				code = 2;
			}
		}
		if (code != 1) {
			// Not uploaded: forget them so that the next upload sends them again.
			dao.clearContacts();
		}
		notify(cb, code, content);
	}

	private static List<ContactEntry> readContacts(Context context) {
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return null;
		}
		List<ContactEntry> list = new ArrayList<ContactEntry>();
		try {
			while (cursor.moveToNext()) {
				String number = PhoneUtil.normalize(cursor.getString(1));
				if (TextUtils.isEmpty(number)) {
					continue;
				}
				ContactEntry entry = new ContactEntry();
				entry.id = cursor.getLong(0);
				entry.phone = number.replace("+86", "").replace(" ", "");
				entry.displayName = cursor.getString(2);
				list.add(entry);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static void notify(PhpCallback cb, int code, String content) {
		if (cb != null) {
			cb.onResult(code, content);
		}
	}
}
