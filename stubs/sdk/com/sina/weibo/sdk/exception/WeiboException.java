/*
 * Stand-in for the Sina Weibo SDK exception (com.sina.weibo.sdk.exception.WeiboException), which
 * no registry serves. Its message is the error reply text.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
