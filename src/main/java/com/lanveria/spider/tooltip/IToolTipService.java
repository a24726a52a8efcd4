/*
 * Binder interface for a tooltip service: callers pass a Bundle to show, hide, update or dismiss a
 * tooltip, and both show calls also take a result callback.
 */
package com.lanveria.spider.tooltip;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IToolTipService extends IInterface
{
	void showToolTip(Bundle data, IToolTipServiceCallback callback) throws RemoteException;

	void showToolTipAsync(Bundle data, IToolTipServiceCallback callback) throws RemoteException;

	void hideToolTip(Bundle data) throws RemoteException;

	void updateToolTip(Bundle data) throws RemoteException;

	void dismissToolTip(Bundle data) throws RemoteException;
}
