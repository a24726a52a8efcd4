/*
 * Server-side Binder base for the result callback: a subclass implements onResult, and onTransact
 * unpacks the incoming Parcel into a Bundle and calls it. asInterface returns the local object
 * when the binder lives in the same process and otherwise wraps it in a proxy.
 */
package com.lanveria.push.lib.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class SocketServiceCallbackStub extends Binder implements SocketServiceCallback {

	private static final String DESCRIPTOR = "com.lanveria.push.lib.service.ISocketServiceCallback";

	static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

	public SocketServiceCallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static SocketServiceCallback asInterface(IBinder obj) {
		if ((obj==null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof SocketServiceCallback))) {
			return ((SocketServiceCallback)iin);
		}
		return new SocketServiceCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onResult: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			// A leading int tells whether a Bundle follows; 0 means null.
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onResult(_arg0);
			// The Bundle is written back after the call, so changes onResult makes to it reach the
			// caller.
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
