/*
 * Server-side Binder base for the service interface: it answers the descriptor query and
 * dispatches register, unregister, getState and send transactions to abstract methods that a
 * subclass implements. Each Bundle argument travels as a presence int followed by the Bundle.
 * Callbacks are read as binders and turned into SocketServiceCallback objects through the callback
 * stub. asInterface returns the local object in the same process and a proxy otherwise.
 */
package com.lanveria.push.lib.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class SocketServiceStub extends Binder implements SocketService {

	private static final String DESCRIPTOR = "com.lanveria.push.lib.service.ISocketService";

	/**
	 * Transaction codes must match those the proxy side writes; send is code +2 and getState is
	 * +3, which differs from the order the methods are declared in the interface.
	 */
	static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 3;

	public SocketServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static SocketService asInterface(IBinder obj) {
		if ((obj==null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof SocketService))) {
			return ((SocketService)iin);
		}
		return new SocketServiceProxy(obj);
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
		case TRANSACTION_register: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			com.lanveria.push.lib.service.SocketServiceCallback _arg1;
			// A null binder yields a null callback, since asInterface returns null for it.
			_arg1 = SocketServiceCallbackStub.asInterface(data.readStrongBinder());
			this.register(_arg0, _arg1);
			// The exception header goes first, so the caller reads it before any returned Bundle.
			reply.writeNoException();
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_unregister: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			com.lanveria.push.lib.service.SocketServiceCallback _arg1;
			_arg1 = SocketServiceCallbackStub.asInterface(data.readStrongBinder());
			this.unregister(_arg0, _arg1);
			reply.writeNoException();
			if ((_arg0 != null)) {
				reply.writeInt(1);
				_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getState: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getState();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_send: {
			data.enforceInterface(DESCRIPTOR);
			Bundle _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Bundle.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			int _result = this.send(_arg0);
			reply.writeNoException();
			// The int result is written before the returned Bundle, so the reader must take them
			// in that order.
			reply.writeInt(_result);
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
