package com.lanveria.link.push;

import android.content.Context;

import com.lanveria.spider.tooltip.CachedImage;
import com.lanveria.spider.tooltip.TextContent;
import com.lanveria.spider.tooltip.TooltipMessage;

import java.util.Observable;
import java.util.Observer;

public class TooltipObserver implements Observer
{
	Context mContext;
	private static TooltipObserver instance;
	private TooltipObserver(){}

	public static TooltipObserver getInstance(Context context) {
		if (instance == null) {
			instance = new TooltipObserver();
			instance.mContext = context;
		}
		return instance;
	}
	
	@Override
	public void update(Observable target, Object data)
	{
		if (data != null)
		{
			final TooltipMessage event = (TooltipMessage)data;
			if (event.payload instanceof TextContent)
				new TooltipSendThread(this, event).start();
			else if (event.payload instanceof CachedImage)
				new SpeechUploadThread(this, event).start();
		}
	}
}
