/*
 * A decoded frame: the numeric command and a payload whose type depends on the command.
 */
package com.lanveria.push.lib.service;

public class SocketMessage {
	
	public int cmd = 0;
	public Object data = null;
}
