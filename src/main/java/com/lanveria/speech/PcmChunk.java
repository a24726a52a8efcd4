/*
 * Holds one queued frame of up to 160 PCM samples and how many are filled.
 */
package com.lanveria.speech;

class PcmChunk {

	short samples[];
	int size;
	final SpeexEncoder encoder;

	PcmChunk(SpeexEncoder encoder) {
		this.encoder = encoder;
		samples = new short[320 / 2];
	}
}
