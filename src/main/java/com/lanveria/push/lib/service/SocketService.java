/*
 * Binder interface of the push service: clients register or unregister with a Bundle and a
 * callback, query the connection state and send data Bundles.
 */
package com.lanveria.push.lib.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SocketService extends IInterface {

	void register(Bundle bundle, SocketServiceCallback cb) throws RemoteException;

	void unregister(Bundle bundle, SocketServiceCallback cb) throws RemoteException;

	int getState() throws RemoteException;

	int send(Bundle data) throws RemoteException;
}
