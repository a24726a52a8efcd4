/*
 * An ImageView showing a fixed tooltip icon, whose touches go to a BallTouchListener built for
 * this instance. Each constructor creates that listener before init(), because init() installs it
 * and sets the icon resource.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanveria.link.DrawableIds;

public class ChatBall extends ImageView
{
	private final String TAG = "ChatBall";

	private View.OnTouchListener touchListener;
	
	public ChatBall(Context context)
	{
		super(context);
		touchListener = new BallTouchListener(this);
		init(context);
	}

	public ChatBall(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		touchListener = new BallTouchListener(this);
		init(context);
	}

	public ChatBall(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		touchListener = new BallTouchListener(this);
		init(context);
	}

	private void init(Context context)
	{
		setImageResource(DrawableIds.tooltip_icon_f);
		setOnTouchListener(touchListener);
	}
}
