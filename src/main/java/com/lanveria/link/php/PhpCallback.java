package com.lanveria.link.php;

/**
 * Result of a link server call. It is called on the thread that made the request.
 * <p>
 * code: 1 success; 2 the server refused (ret != 1) or the body was not JSON; 3 HTTP failure or
 * no result; 4 bad argument, rejected before any request; 5 no network; 6 a findwith* search
 * found no such user; 7 an add-friend call was refused. The codes are the same as
 * {@link com.lanveria.api.ResultCallback}'s 1-5. content is the payload named by each call
 * (a field of the reply, the whole reply, or a message) and may be null.
 */
public interface PhpCallback {
	void onResult(int code, String content);
}
