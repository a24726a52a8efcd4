/*
 * Server-side Binder stub for IToolTipService. asInterface returns the local implementation in the
 * same process or a ToolTipServiceProxy otherwise, and onTransact maps each of the five
 * transaction codes to its method. For each call it first checks the interface token. It then
 * reads a presence flag and an optional Bundle, invokes the subclass method, and writes a
 * no-exception marker. Finally it writes the Bundle back so that changes the method made can
 * travel to the caller.
 */
package com.lanveria.spider.tooltip;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ToolTipServiceStub extends Binder implements IToolTipService
{
	private static final String DESCRIPTOR = "com.lanveria.spider.tooltip.IToolTipService";
	/**
	 * Transaction codes: callers must send these exact numbers for onTransact to dispatch them.
	 */
	static final int TRANSACTION_showToolTip = 1;
	static final int TRANSACTION_showToolTipAsync = 2;
	static final int TRANSACTION_hideToolTip = 3;
	static final int TRANSACTION_updateToolTip = 4;
	static final int TRANSACTION_dismissToolTip = 5;

	public ToolTipServiceStub()
	{
		attachInterface(this, DESCRIPTOR);
	}

	public static IToolTipService asInterface(IBinder obj)
	{
		if (obj == null)
		{
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IToolTipService)
		{
			return (IToolTipService) iin;
		}
		return new ToolTipServiceProxy(obj);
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
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_showToolTip:
			{
				// enforceInterface rejects a parcel whose interface token is not this DESCRIPTOR
				// before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0)
				{
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					_arg0 = null;
				}
				IToolTipServiceCallback _arg1;
				// The callback binder becomes a local object or a proxy; a null binder gives a
				// null callback.
				_arg1 = ToolTipServiceCallbackStub.asInterface(data.readStrongBinder());
				this.showToolTip(_arg0, _arg1);
				// The reply holds an exception marker, then a 1 or 0 presence int, then the Bundle
				// if present, and must be read in that order.
				reply.writeNoException();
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
			case TRANSACTION_showToolTipAsync:
			{
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0)
				{
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					_arg0 = null;
				}
				IToolTipServiceCallback _arg1;
				// Unmarshalling matches showToolTip; the two cases differ only in which subclass
				// method runs.
				_arg1 = ToolTipServiceCallbackStub.asInterface(data.readStrongBinder());
				this.showToolTipAsync(_arg0, _arg1);
				reply.writeNoException();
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
			case TRANSACTION_hideToolTip:
			{
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0)
				{
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					_arg0 = null;
				}
				// hide, update and dismiss take no callback, so only the Bundle is read.
				this.hideToolTip(_arg0);
				reply.writeNoException();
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
			case TRANSACTION_updateToolTip:
			{
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0)
				{
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					_arg0 = null;
				}
				this.updateToolTip(_arg0);
				reply.writeNoException();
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
			case TRANSACTION_dismissToolTip:
			{
				data.enforceInterface(DESCRIPTOR);
				if (data.readInt() != 0)
				{
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					_arg0 = null;
				}
				this.dismissToolTip(_arg0);
				reply.writeNoException();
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
		}
		// Codes other than 1..5 and INTERFACE_TRANSACTION go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
