package com.lanveria.link.php.http;

import com.lanveria.http.HttpResponse2;

/**
 * One HTTP result: status is the HTTP status code ({@link HttpResponse2#SUCCESS} = 200), or
 * {@link HttpResponse2#FAILURE} (-1) when the server could not be reached; content is the
 * response body and may be null or empty.
 */
public class HttpResult {
	public int status = HttpResponse2.FAILURE;
	public byte[] content;
}
