/*
 * Observable whose notifyChange calls setChanged first, because Observable only notifies while its
 * changed flag is set.
 */
package com.lanveria.push.lib.data;

import java.util.Observable;

public class DataObservable extends Observable
{
	public void notifyChange(Object data)
	{
		setChanged();
		notifyObservers(data);
	}
}
