package com.lanveria.push.lib.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ISocketService; writes each call in the layout SocketServiceStub reads and reads
 * back the Bundle the stub writes after the call.
 */
class SocketServiceProxy implements SocketService {

	private static final String DESCRIPTOR = "com.lanveria.push.lib.service.ISocketService";

	private IBinder mRemote;

	SocketServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void register(Bundle bundle, SocketServiceCallback cb) throws RemoteException {
		callWithCallback(SocketServiceStub.TRANSACTION_register, bundle, cb);
	}

	@Override
	public void unregister(Bundle bundle, SocketServiceCallback cb) throws RemoteException {
		callWithCallback(SocketServiceStub.TRANSACTION_unregister, bundle, cb);
	}

	private void callWithCallback(int code, Bundle bundle, SocketServiceCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			writeBundle(_data, bundle);
			_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
			readBundle(_reply, bundle);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			mRemote.transact(SocketServiceStub.TRANSACTION_getState, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int send(Bundle data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			writeBundle(_data, data);
			mRemote.transact(SocketServiceStub.TRANSACTION_send, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
			readBundle(_reply, data);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	static void writeBundle(Parcel parcel, Bundle bundle) {
		if (bundle != null) {
			parcel.writeInt(1);
			bundle.writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
	}

	static void readBundle(Parcel parcel, Bundle bundle) {
		if (parcel.readInt() != 0 && bundle != null) {
			bundle.readFromParcel(parcel);
		}
	}
}
