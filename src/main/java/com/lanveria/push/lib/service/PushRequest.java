/*
 * Pairs an outgoing packet's bytes with a sender token. The token is null for the heartbeat, ack
 * and nack packets the service builds itself.
 */
package com.lanveria.push.lib.service;

import com.lanveria.push.lib.data.AppToken;

public class PushRequest{

	private AppToken sequence;
	public byte[] payload;

	public PushRequest(AppToken sequence, byte[] payload){
		 this.sequence = sequence;
         this.payload = payload;
 	}
	
	
	public byte[] getData() {
		return payload;
	}
	
	public AppToken getSequence(){
		return sequence;
	}
}
