package com.lanveria.spider.tooltip;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side binder for IToolTipServiceCallback. The callback stub writes no exception header,
 * only the written-back Bundle, so the reply is read without readException.
 */
class ToolTipServiceCallbackProxy implements IToolTipServiceCallback
{
	private static final String DESCRIPTOR = "com.lanveria.spider.tooltip.IToolTipServiceCallback";

	private IBinder mRemote;

	ToolTipServiceCallbackProxy(IBinder remote)
	{
		mRemote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}

	@Override
	public void onResult(Bundle data) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			ToolTipServiceProxy.writeBundle(_data, data);
			mRemote.transact(ToolTipServiceCallbackStub.TRANSACTION_onResult, _data, _reply, 0);
			ToolTipServiceProxy.readBundle(_reply, data);
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}
}
