package com.lanveria.push.lib.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of ISocketServiceCallback. The callback stub writes no exception header, only the
 * written-back Bundle, so the reply is read without readException.
 */
class SocketServiceCallbackProxy implements SocketServiceCallback {

	private static final String DESCRIPTOR = "com.lanveria.push.lib.service.ISocketServiceCallback";

	private IBinder mRemote;

	SocketServiceCallbackProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onResult(Bundle data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			SocketServiceProxy.writeBundle(_data, data);
			mRemote.transact(SocketServiceCallbackStub.TRANSACTION_onResult, _data, _reply, 0);
			SocketServiceProxy.readBundle(_reply, data);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
