/*
 * Binds phone contacts to list rows, each with an alphabetical section header and one action
 * button, and turns a button press into an SMS invite, a greeting message or a fragment event.
 * getView picks the button label from the contact's tag and from whether its phone id appears in
 * invitedIds. handleContactAction later reads that label back to decide what to do, so both places
 * must use the same strings. updateData swaps both lists and redraws.
 */
package com.lanveria.link.ui.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.PhoneContact;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.ui.BaseActivity;
import com.lanveria.link.user.UserInfo;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	private BaseActivity activity;
	/**
	 * PhoneContact rows; headers assume contacts sharing a first char sit next to each other.
	 */
	private List contacts;
	/**
	 * Phone ids stored as strings and matched against String.valueOf(getPhoneId()).
	 */
	private List invitedIds;
	private com.lanveria.link.ui.BaseFragment fragment;

	/**
	 * 联系人列表数据及已邀请的手机通讯录 id
	 * 
	 * @param contacts
	 * @param invitedIds
	 */
	public ContactAdapter(com.lanveria.link.ui.BaseFragment fragment,
			List contacts, List invitedIds) {
		super();
		this.fragment = fragment;
		this.contacts = contacts;
		this.invitedIds = invitedIds;
		activity = fragment.activity;
	}

	/**
	 * Dispatches on the visible label, not the tag. An invite label opens the SMS composer
	 * addressed to the contact with a preset body. A greet label sends message type 10003 through
	 * the activity. Anything else, such as tag 2's send_msg, raises event 3 with uid, name, avatar
	 * and game type.
	 */
	void handleContactAction(PhoneContact contact, String btnText) {

		Intent i = new Intent();
		if (btnText.equals(activity.getString(StringResourceIds.send_invite))
				|| btnText.equals(activity
						.getString(StringResourceIds.has_invited))) {
			i.putExtra("flag", contact.getTag());
			i.putExtra("phone_num", contact.getPhone());
			i.putExtra("contactid", contact.getPhoneId());
			i.setAction(Intent.ACTION_SENDTO);
			i.setData(Uri.parse("smsto:" + contact.getPhone()));
			i.putExtra(
					"sms_body",
					activity.getString(StringResourceIds.send_shortmsg2contact_friend));
			activity.startActivity(i);
		} else if (btnText.equals(activity.getString(StringResourceIds.greet))
				|| btnText.equals(activity
						.getString(StringResourceIds.has_sended))) {
			activity.sendFriendMessage(10003, "", contact.getUid(),
					contact.getName(), contact.getAvatar(),
					AppMetaData.getSpiderGameType(activity));
		} else {
			Bundle data = new Bundle();
			data.putLong("uid", contact.getUid());
			data.putString("name", contact.getName());
			data.putString("avator", contact.getAvatar());
			data.putInt("gameType", AppMetaData.getSpiderGameType(activity));
			fragment.notifyListener(3, data);
		}

	}

	public void updateData(List contacts, List invitedIds) {
		this.contacts = contacts;
		this.invitedIds = invitedIds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int pos) {
		return contacts.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * 根据section获取item位置
	 */
	@Override
	public int getPositionForSection(int secIndex) {
		// Linear scan for the first contact whose first character code equals secIndex; for
		// example, 65 finds the first 'A' contact, and no match gives -1.
		for (int i = 0; i < contacts.size(); ++i) {
			PhoneContact contact = (PhoneContact) contacts.get(i);
			if (contact.getFirstChar().charAt(0) == secIndex)
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int pos) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int pos, View row, ViewGroup grp) {

		ContactViewHolder holder;
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(
					LayoutIds.contact_item, null);
			holder = new ContactViewHolder();
			holder.nameView = (TextView) row
					.findViewById(ViewIds.contactitem_catalog);
			holder.contactView = (TextView) row
					.findViewById(ViewIds.contactitem_nick);
			holder.statusView = (TextView) row
					.findViewById(ViewIds.contactitem_number);
			holder.actionButton = (Button) row.findViewById(ViewIds.btn_sb);
			row.setTag(holder);
		} else {
			holder = (ContactViewHolder) row.getTag();
		}

		PhoneContact contact = (PhoneContact) contacts.get(pos);
		String firstName = contact.getFirstChar();
		// A header shows at position 0 and wherever the first char differs from the previous
		// row's; first chars A, A, B give headers at rows 0 and 2 only.
		if (pos == 0) {
			holder.nameView.setVisibility(View.VISIBLE);
			// The key "已" is widened to "已添加" for display only; neighbour comparison still uses
			// the raw key.
			if (firstName.equals("已")) {
				firstName = "已添加";
			}
			holder.nameView.setText(firstName);
		} else {
			PhoneContact preContact = (PhoneContact) contacts.get(pos - 1);
			String preFirstName = preContact.getFirstChar();
			if (firstName.equals(preFirstName)) {
				holder.nameView.setVisibility(View.GONE);
			} else {
				holder.nameView.setVisibility(View.VISIBLE);
				if (firstName.equals("已")) {
					firstName = "已添加";
				}
				holder.nameView.setText(firstName);
			}
		}

		if (TextUtils.isEmpty(contact.getNickname())) {
			holder.contactView.setText(contact.getName());
		} else {
			holder.contactView.setText(contact.getName() + "(" + contact.getNickname()
					+ ")");
		}
		holder.statusView.setText(contact.getPhone());
		int tag = contact.getTag();

		// Reset on every bind because rows are recycled.
		holder.actionButton.setEnabled(true);
		// Tag 0 shows send_invite, switching to has_invited when the phone id is in invitedIds;
		// tag 1 does the same with greet and has_sended; tag 2 shows send_msg on green.
		if (tag == 0) {
			holder.actionButton
					.setBackgroundResource(DrawableIds.spider_button_blue_selector);
			holder.actionButton.setText(activity
					.getString(StringResourceIds.send_invite));
			if (invitedIds.contains(String.valueOf(contact.getPhoneId()))) {
				holder.actionButton.setText(activity
						.getString(StringResourceIds.has_invited));
			}
		} else if (tag == 1) {
			holder.actionButton
					.setBackgroundResource(DrawableIds.spider_button_blue_selector);
			holder.actionButton.setText(activity
					.getString(StringResourceIds.greet));
			if (invitedIds.contains(String.valueOf(contact.getPhoneId()))) {
				holder.actionButton.setText(activity
						.getString(StringResourceIds.has_sended));
			}

		} else if (tag == 2) {
			holder.actionButton.setText(activity
					.getString(StringResourceIds.send_msg));
			holder.actionButton
					.setBackgroundResource(DrawableIds.spider_button_green_selector);
			holder.actionButton.setEnabled(true);
		}

		// A fresh listener per bind captures this position's contact, so a recycled row never acts
		// on its earlier contact.
		holder.actionButton.setOnClickListener(new ContactActionClickListener(
				this, contact));

		return row;
	}

}
