/*
 * Binder interface through which a result Bundle is returned.
 */
package com.lanveria.spider.tooltip;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IToolTipServiceCallback extends IInterface
{
	void onResult(Bundle data) throws RemoteException;
}
