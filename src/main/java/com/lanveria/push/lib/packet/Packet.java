/*
 * Builds and parses a message made of an 18-byte header and a body. To send, callers set the
 * command and flags, call writeHeader, append body values with the add methods, then call seal to
 * store the checksum at offset 17 and encode the body from offset 18. To receive, the byte-array
 * constructor reads the header fields from fixed offsets and decodes the body when the stored
 * header size exceeds 14.
 */
package com.lanveria.push.lib.packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Packet {

	/**
	 * Header offsets: size int at 0, magic at 4 and 5, flags at 6, command at 8, reserved shorts
	 * at 12 and 14, tail at 16, checksum byte at 17.
	 */
	public static final int HEADER_SIZE = 18;

	private char[] magic = { 66, 89 };
	private int cmd;
	private int requestId;
	/**
	 * Defaults to 14, the header length without the four-byte size field at offset 0.
	 */
	private int headerSize = HEADER_SIZE - 4;
	private short flags = 0;
	private short reserved1 = 0;
	private short reserved2 = 0;
	private char tail = 3;
	private PacketBuffer buffer;
	private char reserved3 = 0;

	public Packet() {
		buffer = new PacketBuffer(HEADER_SIZE, false);
	}

	public Packet(byte[] packetBuffer) {
		buffer = new PacketBuffer(packetBuffer, false);
		parseHeader();
	}

	private void writeChecksum(PacketBuffer packetBuffer) {
		// The returned checksum goes into the last header byte, where decodeBody reads it back for
		// the check.
		int byteToWrite = BufferEncrypt.encodeWithChecksum(packetBuffer.getData(), HEADER_SIZE,
				packetBuffer.length());
		packetBuffer.setByte((byte) byteToWrite, HEADER_SIZE - 1);
	}

	private void decodeBody(PacketBuffer packetBuffer) {
		byte checksum = packetBuffer.getByte(HEADER_SIZE - 1);
		BufferEncrypt.decodeWithCheck(packetBuffer.getData(), HEADER_SIZE, packetBuffer.length(), checksum);
	}

	private void parseHeader() {
		headerSize = buffer.getInt(0);

		char char0 = buffer.getChar(4);
		char char1 = buffer.getChar(5);
		// A buffer whose bytes 4 and 5 do not match the magic pair is rejected before any other
		// field is read.
		if (char0 != magic[0] || char1 != magic[1]) {
			throw new IllegalArgumentException();
		} else {
			flags = buffer.getShort(6);
			cmd = buffer.getInt(8);

			reserved1 = buffer.getShort(12);
			reserved2 = buffer.getShort(14);

			// byte 16 is read and discarded
			buffer.getByte(16);

			reserved3 = buffer.getChar(17);
			if (headerSize > (HEADER_SIZE - 4))
				decodeBody(buffer);
			return;
		}
	}

	public void addLong(long value) {
		buffer.addLong(value);
	}

	public void addShort(short value) {
		buffer.addShort(value);
	}

	public void addByte(byte value) {
		buffer.addByte(value);
	}

	public void addChar(char value) {
		buffer.addChar(value);
	}

	public void addInt(int value) {
		buffer.addInt(value);
	}

	public void addString(String value) {
		buffer.addString(value);
	}

	public void setFlags(short value) {
		flags = value;
	}

	public int getUnsignedByte(int offset) {
		return buffer.peekInt(offset);
	}

	public void setRequestId(int id) {
		requestId = id;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public byte getByte(int offset) {
		return buffer.getByte(offset);
	}

	public byte[] getBytes() {
		ByteBuffer byteBuffer = ByteBuffer.allocate(length());
		byteBuffer.put(getRawBytes(), 0, length());
		((Buffer) byteBuffer).flip();
		return byteBuffer.array();
	}

	public char getChar(int offset) {
		return buffer.getChar(offset);
	}

	public int getInt(int offset) {
		return buffer.getInt(offset);
	}

	public long getLong(int offset) {
		return buffer.getLong(offset);
	}

	public short getShort(int offset) {
		return buffer.getShort(offset);
	}

	public String getString(int offset, int length) {
		return buffer.getString(offset, length);
	}

	public int getRequestId() {
		return requestId;
	}

	public int getCmd() {
		return cmd;
	}

	public void writeHeader() {
		// Fields are appended in order, so setCmd must come first and no add call may come before
		// this.
		if (cmd == 0)
			throw new IllegalArgumentException();
		buffer.addInt(headerSize);
		buffer.addChar(magic[0]);
		buffer.addChar(magic[1]);
		buffer.addShort(flags);
		buffer.addInt(cmd);
		buffer.addShort(reserved1);
		buffer.addShort(reserved2);
		buffer.addChar(tail);
		buffer.addChar(reserved3);
	}

	public void seal() {
		// Zeroes the last four bytes before the checksum is computed over the body from offset 18.
		buffer.setInt(buffer.length() - 4, 0);
		writeChecksum(buffer);
	}

	public byte[] getRawBytes() {
		return buffer.getData();
	}

	public int length() {
		return buffer.length();
	}
}
