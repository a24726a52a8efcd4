/*
 * Binder callback through which the service returns a result Bundle to a client.
 */
package com.lanveria.push.lib.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SocketServiceCallback extends IInterface {

	void onResult(Bundle data) throws RemoteException;
}
