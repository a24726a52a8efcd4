/*
 * Holds a 160-byte buffer and its fill count, tied to one SpeexWriter.
 */
package com.lanveria.speech;

class WriteBuffer
{
	byte buffer[];
	int size;
	final SpeexWriter writer;

	WriteBuffer(SpeexWriter speexwriter)
	{
		writer = speexwriter;
		buffer = new byte[160];
	}
}
