/*
 * Mutable result holder whose status starts at SUCCESS (200); FAILURE is -1.
 */
package com.lanveria.http;

public class HttpResponse2 {
	public static final int SUCCESS = 200;
	public static final int FAILURE = -1;
	public int status = SUCCESS;
	public byte[] body;
}
