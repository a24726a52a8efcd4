package com.lanveria.link.ui.find;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts provider for a test: the phone rows the test puts there, answered to
 * Phone.CONTENT_URI queries with the columns asked for (_id, number, display name).
 */
public class DeviceContacts extends ContentProvider {

	private static final List<Object[]> rows = new ArrayList<Object[]>();

	/** Installs the provider holding these (name, number) pairs, ids from 1. */
	public static void install(String... nameNumber) {
		rows.clear();
		for (int i = 0; i < nameNumber.length; i += 2) {
			rows.add(new Object[] { (long) (rows.size() + 1), nameNumber[i + 1], nameNumber[i] });
		}
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				if (projection[i].equals(Phone._ID)) {
					values[i] = row[0];
				} else if (projection[i].equals(Phone.NUMBER)) {
					values[i] = row[1];
				} else if (projection[i].equals(Phone.DISPLAY_NAME)) {
					values[i] = row[2];
				}
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
