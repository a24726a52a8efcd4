/*
 * Builds a random file name from a UUID with its dashes removed, giving 32 hex characters followed
 * by .spx.
 */
package com.lanveria.speech.util;

import java.util.UUID;

public class SpxNameUtil
{
	public static final String SPX_EXTENSION = ".spx";

	public static String randomFileName()
	{
		return (new StringBuilder(String.valueOf(UUID.randomUUID().toString().replaceAll("-", "")))).append(".spx").toString();
	}
}
