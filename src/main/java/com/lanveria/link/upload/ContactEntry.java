package com.lanveria.link.upload;

/**
 * One phone-book row as it is uploaded and kept in the link_contact table.
 */
public class ContactEntry {
	/** The device contact's _ID. */
	public long id;
	public String displayName;
	public String phone;
}
