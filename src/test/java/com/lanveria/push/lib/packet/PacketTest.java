package com.lanveria.push.lib.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanveria.push.lib.api.PacketBuilder;

import org.junit.Test;

public class PacketTest {

	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			out[i] = (byte) values[i];
		return out;
	}

	@Test
	public void ackFrameHasHeaderChecksumAndEncodedBody() {
		byte[] frame = PacketBuilder.buildAckRequest(7).getBytes();
		assertArrayEquals(bytes(0x00, 0x00, 0x00, 0x12, 0x42, 0x59, 0x00, 0x00, 0x00, 0x00, 0x10, 0x04,
				0x00, 0x00, 0x00, 0x00, 0x03, 0xf9, 0x70, 0x70, 0x70, 0x45), frame);

		Packet decoded = new Packet(frame);
		assertEquals(0x1004, decoded.getCmd());
		assertEquals(7, decoded.getInt(Packet.HEADER_SIZE));
	}

	@Test
	public void stringFieldsRoundTripThroughTheEncodedBody() {
		Packet packet = new Packet();
		packet.setCmd(0x1001);
		packet.writeHeader();
		packet.addString("device-42");
		packet.addByte((byte) 0x03);
		packet.seal();
		byte[] frame = packet.getBytes();
		assertEquals(frame.length - 4, java.nio.ByteBuffer.wrap(frame).getInt(0));

		Packet decoded = new Packet(frame);
		assertEquals(0x1001, decoded.getCmd());
		int length = decoded.getInt(Packet.HEADER_SIZE);
		assertEquals("device-42".length() + 1, length);
		assertEquals("device-42", decoded.getString(Packet.HEADER_SIZE + 4, length));
		assertEquals(0x03, decoded.getByte(Packet.HEADER_SIZE + 4 + length));
	}
}
