package com.lanveria.push.lib.packet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketBufferTest {

	/** A push request body (strings of chat JSON, ints, longs) grows the packet whatever room is left. */
	@Test
	public void fieldsFitWhereverTheBufferIsFilledTo() {
		for (int fill = 0; fill <= 120; fill++) {
			char[] chars = new char[fill];
			Arrays.fill(chars, 'a');
			String text = new String(chars);
			Packet packet = new Packet();
			packet.setCmd(0x1002);
			packet.writeHeader();
			for (int i = 0; i < fill; i++)
				packet.addByte((byte) 2);
			packet.addLong(-2L);
			packet.addInt(fill);
			packet.addShort((short) 7);
			packet.addString(text);
			packet.seal();

			Packet decoded = new Packet(packet.getBytes());
			int at = Packet.HEADER_SIZE + fill;
			assertEquals(-2L, decoded.getLong(at));
			assertEquals(fill, decoded.getInt(at + 8));
			assertEquals(7, decoded.getShort(at + 12));
			assertEquals(text, decoded.getString(at + 18, decoded.getInt(at + 14)));
		}
	}
}
