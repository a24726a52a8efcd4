/*
 * Binder stub on the receiving side of IToolTipServiceCallback. asInterface returns the local
 * object when the binder lives in the same process and otherwise wraps it in
 * ToolTipServiceCallbackProxy. onTransact unmarshals incoming onResult calls and passes them to
 * the subclass.
 */
package com.lanveria.spider.tooltip;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ToolTipServiceCallbackStub extends Binder implements IToolTipServiceCallback
{
	private static final String DESCRIPTOR = "com.lanveria.spider.tooltip.IToolTipServiceCallback";
	static final int TRANSACTION_onResult = 1;

	public ToolTipServiceCallbackStub()
	{
		attachInterface(this, DESCRIPTOR);
	}

	public static IToolTipServiceCallback asInterface(IBinder obj)
	{
		if (obj == null)
		{
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IToolTipServiceCallback)
		{
			return (IToolTipServiceCallback) iin;
		}
		return new ToolTipServiceCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		Bundle _arg0;
		switch (code)
		{
			case TRANSACTION_onResult:
			{
				data.enforceInterface(DESCRIPTOR);
				// A leading int tells whether a Bundle follows; 0 means null.
				if (data.readInt() != 0)
				{
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					_arg0 = null;
				}
				this.onResult(_arg0);
				// The Bundle is written back to reply after onResult, with the same 1/0 presence
				// flag.
				if (_arg0 != null)
				{
					reply.writeInt(1);
					_arg0.writeToParcel(reply, 1);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;
			}
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
