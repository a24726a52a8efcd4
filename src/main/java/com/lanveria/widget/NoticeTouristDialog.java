/*
 * Alert dialog that shows a notice with confirm and cancel buttons. Confirm opens the user-centre
 * login activity through the stored context; cancel calls an overridable hook. onCreate inflates
 * the layout, looks up the public views and attaches both click listeners. Those view fields
 * therefore stay null until the dialog is first created.
 */
package com.lanveria.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lanveria.hall.R;
import com.lanveria.hall.usercenter.UserCenterLoginActivity;

public class NoticeTouristDialog extends AlertDialog {
	public TextView messageView;
	public Button confirmButton;
	public Button cancelButton;
	public TextView titleView;
	private Context mContext;

	public NoticeTouristDialog(Context context) {
		super(context);
		mContext=context;
	}
	
	/**
	 * Each constructor stores the context that startLoginActivity needs.
	 */
	public NoticeTouristDialog(Context context,int view)
	{
		super(context,view);
		mContext=context;
	}
	
	public NoticeTouristDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext=context;
	}

	public void startLoginActivity()
	{
		Intent intent=new Intent(mContext,UserCenterLoginActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * Empty hook that the cancel button runs before dismissal; a subclass may override it to react
	 * to cancel.
	 */
	public void onNoticeCancel()
	{
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_tourist_dialog);

		messageView = (TextView)findViewById(R.id.tv);
		confirmButton = (Button)findViewById(R.id.notice_confirm);
		cancelButton = (Button)findViewById(R.id.notice_cancel);
		titleView=(TextView)findViewById(R.id.title);
		

		// Each listener keeps this dialog and calls dismiss after its own action.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
}
