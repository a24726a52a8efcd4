/*
 * Receives animation start and end, together with the thread's reverse flag.
 */
package com.lanveria.widget;

public interface TranslationListener {
	void onAnimationStart(boolean backOrFore);

	void onAnimationEnd(boolean backOrFore);

}
