/*
 * Builds the device's phone contact list and syncs it with the server. loadContacts reads numbers
 * from the Android contacts provider, drops rows that fail normalization or validation, and reuses
 * any entry already saved in ContactDao under the same row id. The blocking syncContacts then
 * posts a friend/find request for the user, copies the server's tag, uid, avatar and nickname onto
 * matching local entries and rewrites the ContactDao table. The public syncContacts only checks
 * its arguments and either runs that sync inline or hands it to a CallbackRequestThread.
 */
package com.lanveria.link.api;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanveria.link.api.data.PhoneContact;
import com.lanveria.link.db.ContactDao;
import com.lanveria.link.log.AppLog;
import com.lanveria.link.php.PhpApi;
import com.lanveria.link.php.http.HttpResult;
import com.lanveria.link.php.http.HttpUtil;
import com.lanveria.link.util.PhoneUtil;
import com.lanveria.link.util.PhoneValidator;

/**
 * 联系人，通讯录管理
 */
public class ContactManager {

	/**
	 * Both cursor readers use this projection; the _ID value is the phone data row id, which
	 * serves as the phoneId key for matching stored and server entries.
	 */
	private static final String[] CONTACT_COLUMNS = new String[] {
			android.provider.BaseColumns._ID,
			Phone.NUMBER,
			Phone.DISPLAY_NAME
	};

	/**
	 * An empty device list succeeds at once with no request, and a null list (no cursor) fails
	 * with -3. Otherwise the request runs and onSuccess follows whether or not the request or
	 * parsing worked, carrying the local list merged or unmerged.
	 */
	static void syncContacts(Context context, long uid, ResultCallback cb) {
		List<PhoneContact> contacts = loadContacts(context);
		if (contacts != null && contacts.size() == 0) {
			if (cb != null) {
				cb.onSuccess(contacts);
			}
		} else if (contacts == null || contacts.size() < 0) {
			if (cb != null) {
				cb.onError(-3, "Cann't get contacts");
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", uid);
			params.put("type", 1);
			// Only uid and type 1 form the friend/find request; the device numbers are not among
			// these params.
			Map<String, String> options = PhpApi.buildRequest("friend", "find", params);
			HttpResult result = HttpUtil.post(context, PhpApi.baseUrl, options);
			if (result != null && result.status == HttpURLConnection.HTTP_OK && result.content != null
					&& result.content.length > 0) {
				AppLog.debug("CDH", new String(result.content));
				try {
					JSONObject jo = new JSONObject(new String(result.content));
					int ret = jo.optInt("ret");
					if (ret == 1) {
						// The parsed map is looked up by each local contact's phoneId.
						Map<Long, PhoneContact> serverContacts = PhoneContact.parseMap(jo.optString("info"));
						if (serverContacts != null && serverContacts.size() > 0) {
							for (PhoneContact phoneContact : contacts) {
								PhoneContact contact = serverContacts.get(phoneContact.getPhoneId());
								// A server entry is applied only if its phone also equals the
								// local one: id 12 with "1234567" on both sides copies tag, uid,
								// avatar and nickname, while id 12 with a different number leaves
								// the local entry unchanged.
								if (contact != null && TextUtils.equals(phoneContact.getPhone(), contact.getPhone())) {
									phoneContact.setTag(contact.getTag());
									phoneContact.setUid(contact.getUid());
									phoneContact.setAvatar(contact.getAvatar());
									phoneContact.setNickname(contact.getNickname());
								}
							}
							final ContactDao store = ContactDao.getInstance(context);
							// clear then saveAll replaces the stored set with the current device
							// list, so saved entries whose id is no longer on the device drop out;
							// this happens only when the server map is non-empty.
							store.clear();
							store.saveAll(contacts);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (cb != null) {
				cb.onSuccess(contacts);
			}
		}
	}

	/**
	 * 同步联系人
	 *
	 * @param context
	 * @param uid
	 * @param cb
	 */
	public static void syncContacts(final Context context, final long uid, boolean async, ResultCallback cb) {
		// Both argument errors report code -1, unlike the -3 that a failed contact read reports.
		if (context == null) {
			cb.onError(-1, "context is null");
		} else if (uid <= 0) {
			cb.onError(-1, "uid must be bigger than 0");
		} else if (async) {
			new CallbackRequestThread(context, uid, cb).start();
		} else {
			syncContacts(context, uid, cb);
		}
	}


	/**
	 * 读取设备的联系人列表
	 *
	 * @param context
	 * @return
	 */
	private static List<PhoneContact> readPhoneContacts(Context context) {

		// A null cursor makes the method return null rather than an empty list.
		final Cursor names = context.getContentResolver().query(Phone.CONTENT_URI, CONTACT_COLUMNS, null, null, null);

		List<PhoneContact> filosofi = null;

		if (names != null) {
			filosofi = new ArrayList<PhoneContact>();

			while (names.moveToNext()) {
				String numUnformated = names.getString(names.getColumnIndex(Phone.NUMBER));
				String num = PhoneUtil.normalize(numUnformated);
				// Rows whose number normalizes to empty or fails PhoneValidator are skipped, so
				// the list can be shorter than the cursor.
				if (TextUtils.isEmpty(num) || !PhoneValidator.isValid(num)) {
					continue;
				}

				PhoneContact city = new PhoneContact();
				// replace removes every "+86" and every space in the normalized number, not only a
				// leading prefix.
				city.setPhone(num.replace("+86", "").replace(" ", ""));
				city.setPhoneId(names.getLong(names.getColumnIndex(android.provider.BaseColumns._ID)));
				city.setName(names.getString(names.getColumnIndex(Phone.DISPLAY_NAME)));
				filosofi.add(city);
			}
		}

		if (names != null) {
			names.close();
		}

		return filosofi;
	}

	/**
	 * 读取设备的联系人列表，并合并本地数据库中已保存的联系人信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<PhoneContact> loadContacts(Context context) {
		// Saved contacts keyed by phone id; an entry found here is reused and updated in place, so
		// fields such as tag, uid and avatar from an earlier sync carry over.
		final ContactDao store = ContactDao.getInstance(context);
		HashMap<Long, PhoneContact> phoneMap = store.getAll();

		final Cursor names = context.getContentResolver().query(Phone.CONTENT_URI, CONTACT_COLUMNS, null, null, null);

		List<PhoneContact> filosofi = null;

		if (names != null) {
			filosofi = new ArrayList<PhoneContact>();

			while (names.moveToNext()) {
				String numUnformated = names.getString(names.getColumnIndex(Phone.NUMBER));
				String num = PhoneUtil.normalize(numUnformated);
				if (TextUtils.isEmpty(num) || !PhoneValidator.isValid(num)) {
					continue;
				}
				String name = names.getString(names.getColumnIndex(Phone.DISPLAY_NAME));
				String phone = num.replace("+86", "").replace(" ", "");
				long phoneId = names.getLong(names.getColumnIndex(android.provider.BaseColumns._ID));

				PhoneContact storeContact = phoneMap.get(phoneId);
				if (storeContact == null) {
					storeContact = new PhoneContact();
					storeContact.setPhone(phone);
					storeContact.setPhoneId(phoneId);
					storeContact.setName(name);
				} else {
					storeContact.setPhone(phone);
					storeContact.setPhoneId(phoneId);
					// With a stored pinyin the device name goes only to rawName and the stored
					// name stays; without one, name is overwritten.
					if (TextUtils.isEmpty(storeContact.getPinyin())) {
						storeContact.setName(name);
					} else {
						storeContact.setRawName(name);
					}
				}

				// Only cursor rows reach the list, so saved entries with no matching device row
				// are left out.
				filosofi.add(storeContact);
			}
		}

		if (names != null) {
			names.close();
		}

		return filosofi;
	}
}
