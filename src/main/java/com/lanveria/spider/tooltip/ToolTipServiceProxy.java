package com.lanveria.spider.tooltip;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder for IToolTipService: writes each call as ToolTipServiceStub reads it and
 * reads back the Bundle the stub writes after the call.
 */
class ToolTipServiceProxy implements IToolTipService
{
	private static final String DESCRIPTOR = "com.lanveria.spider.tooltip.IToolTipService";

	private IBinder mRemote;

	ToolTipServiceProxy(IBinder remote)
	{
		mRemote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return mRemote;
	}

	@Override
	public void showToolTip(Bundle data, IToolTipServiceCallback callback) throws RemoteException
	{
		call(ToolTipServiceStub.TRANSACTION_showToolTip, data, callback, true);
	}

	@Override
	public void showToolTipAsync(Bundle data, IToolTipServiceCallback callback) throws RemoteException
	{
		call(ToolTipServiceStub.TRANSACTION_showToolTipAsync, data, callback, true);
	}

	@Override
	public void hideToolTip(Bundle data) throws RemoteException
	{
		call(ToolTipServiceStub.TRANSACTION_hideToolTip, data, null, false);
	}

	@Override
	public void updateToolTip(Bundle data) throws RemoteException
	{
		call(ToolTipServiceStub.TRANSACTION_updateToolTip, data, null, false);
	}

	@Override
	public void dismissToolTip(Bundle data) throws RemoteException
	{
		call(ToolTipServiceStub.TRANSACTION_dismissToolTip, data, null, false);
	}

	private void call(int code, Bundle data, IToolTipServiceCallback callback, boolean withCallback)
			throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			writeBundle(_data, data);
			if (withCallback)
			{
				_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			}
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
			readBundle(_reply, data);
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	static void writeBundle(Parcel parcel, Bundle bundle)
	{
		if (bundle != null)
		{
			parcel.writeInt(1);
			bundle.writeToParcel(parcel, 0);
		}
		else
		{
			parcel.writeInt(0);
		}
	}

	static void readBundle(Parcel parcel, Bundle bundle)
	{
		if (parcel.readInt() != 0 && bundle != null)
		{
			bundle.readFromParcel(parcel);
		}
	}
}
