/*
 * Builds and parses binary packets in a growable byte array, where position is both the write
 * cursor and the readable length. The add methods append at position and grow the array when
 * needed, while the get, set, peek and swap methods work at explicit offsets and reject ranges
 * past position. A flag fixed at construction chooses the byte order for overloads that omit it;
 * when it is true, multi-byte values are stored least significant byte first. Strings are stored
 * as a four-byte length that counts a trailing zero byte, then the bytes, then that zero.
 */
package com.lanveria.push.lib.packet;

/**
 * 协议封包拆包处理
 * 
 */
public class PacketBuffer {

	/**
	 * May be longer than length(); only the first position bytes hold packet content.
	 */
	private byte[] data;
	private int position = 0;
	/**
	 * Capacity added when a fixed-size write does not fit; each fixed-size add needs at most eight
	 * bytes, so one step is enough.
	 */
	private final int growthStep = 100;
	private boolean bigEndian;

	PacketBuffer(int size, boolean bigEndian) {
		data = new byte[size];
		this.bigEndian = bigEndian;
	}

	/**
	 * Keeps the given array itself and marks all of it as content, so it can be read at once and
	 * the first add reallocates.
	 */
	PacketBuffer(byte[] buffer, boolean bigEndian) {
		if (buffer == null) {
			throw new NullPointerException();
		}
		data = buffer;
		position = buffer.length;
		this.bigEndian = bigEndian;
	}

	private void inflate(int inflateBy) {
		System.out.println("ByteArray inflate size:" + inflateBy);
		if (inflateBy > 0) {
			byte[] newByteArray = new byte[data.length + inflateBy];
			System.arraycopy(data, 0, newByteArray, 0, data.length);
			data = newByteArray;
		}
	}

	public void addByte(byte b) {
		if (position >= data.length) {
			inflate(growthStep);
		}
		data[position++] = b;
	}

	public void addBytes(byte[] bytes) {
		if (bytes == null) {
			throw new NullPointerException();
		}
		// Inputs larger than one step grow by their own length; smaller ones fit after one step
		// because free space plus 100 is at least their length.
		if (bytes.length > growthStep) {
			inflate(bytes.length);
		} else if (bytes.length > data.length - position) {
			inflate(growthStep);
		}
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
	}

	public void addChar(char ch) {
		addByte((byte) ch);
	}

	public void addInt(int i) {
		addInt(i, bigEndian);
	}

	public void addLong(long l) {
		addLong(l, bigEndian);
	}

	public void addShort(short s) {
		addShort(s, bigEndian);
	}

	/**
	 * 添加字符串。
	 * 
	 * 前四个字节表示字符串的长度（包括最后一个结束标记字节0），随后为字符串本身，最后一个字节为0.
	 */
	public void addString(String str) {
		if (str == null) {
			throw new NullPointerException();
		}

		byte[] b = str.getBytes();
		// The prefix counts the terminator, so "ab" is written as the int 3, then 'a', 'b', 0,
		// seven bytes in all.
		addInt(b.length + 1, bigEndian);
		if (b.length > 0) {
			addBytes(b);
		}
		addByte((byte) 0);
	}

	public void addShort(short s, boolean bigEndian) {
		if (2 > data.length - position) {
			inflate(growthStep);
		}
		// With the flag true the low byte goes first: 0x1234 is written as 34 12.
		if (bigEndian) {
			data[position++] = (byte) (s);
			data[position++] = (byte) (s >> 8);
		} else {
			data[position++] = (byte) (s >> 8);
			data[position++] = (byte) (s);
		}
	}

	public void addInt(int i, boolean bigEndian) {
		if (4 > data.length - position) {
			inflate(growthStep);
		}
		if (bigEndian) {
			data[position++] = (byte) (i);
			data[position++] = (byte) (i >> 8);
			data[position++] = (byte) (i >> 16);
			data[position++] = (byte) (i >> 24);
		} else {
			data[position++] = (byte) (i >> 24);
			data[position++] = (byte) (i >> 16);
			data[position++] = (byte) (i >> 8);
			data[position++] = (byte) (i);
		}
	}

	public void addLong(long l, boolean bigEndian) {
		if (8 > data.length - position) {
			inflate(growthStep);
		}
		if (bigEndian) {
			// With the flag true, byte i holds bits 8*i upward, so 1 is written as 01 followed by
			// seven zeros.
			for (int i = 0; i < 8; i++) {
				data[position++] = (byte) (l >> (8 * i));
			}
		} else {
			for (int i = 0; i < 8; i++) {
				data[position++] = (byte) (l >> (8 * (7 - i)));
			}
		}
	}

	public void setByte(byte b, int position) {
		// Only bytes already written may be overwritten; this never extends the packet.
		if (position < 0 || position >= this.position) {
			throw new IndexOutOfBoundsException();
		}
		data[position] = b;
	}

	public void setChar(char ch, int position) {
		setByte((byte) ch, position);
	}

	/**
	 * Reverses a field's bytes in place, converting it between the two orders without decoding it.
	 */
	public void swapShortAt(int offset) {
		if (offset < 0 || offset + 2 > position) {
			throw new IndexOutOfBoundsException();
		}
		byte b0 = data[offset];
		data[offset] = data[offset + 1];
		data[offset + 1] = b0;
	}

	public void swapIntAt(int offset) {
		if (offset < 0 || offset + 4 > position) {
			throw new IndexOutOfBoundsException();
		}
		byte b0 = data[offset];
		data[offset] = data[offset + 3];
		data[offset + 3] = b0;
		byte b1 = data[offset + 1];
		data[offset + 1] = data[offset + 2];
		data[offset + 2] = b1;
	}

	public void swapLongAt(int offset) {
		if (offset < 0 || offset + 8 > position) {
			throw new IndexOutOfBoundsException();
		}
		byte b0 = data[offset];
		data[offset] = data[offset + 7];
		data[offset + 7] = b0;
		byte b1 = data[offset + 1];
		data[offset + 1] = data[offset + 6];
		data[offset + 6] = b1;
		byte b2 = data[offset + 2];
		data[offset + 2] = data[offset + 5];
		data[offset + 5] = b2;
		byte b3 = data[offset + 3];
		data[offset + 3] = data[offset + 4];
		data[offset + 4] = b3;
	}

	/**
	 * Gives the same result as getInt, using the buffer's own order.
	 */
	public int peekInt(int offset) {
		if (offset < 0 || offset + 4 > position) {
			throw new IndexOutOfBoundsException();
		}
		return getIntAt(offset, bigEndian);

	}

	public short getShortAt(int offset, boolean bigEndian) {
		if (offset < 0 || offset + 2 > position) {
			throw new IndexOutOfBoundsException();
		}
		if (bigEndian) {
			// Mirrors addShort: with the flag true the first byte is the low byte.
			return (short) (((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)));
		} else {
			return (short) (((data[offset + 1] & 0xff) | ((data[offset] & 0xff) << 8)));
		}
	}

	/**
	 * Rewrites a field that must already lie within the written range.
	 */
	public void setIntAt(int i, int offset, boolean bigEndian) {
		if (offset < 0 || offset + 4 > position) {
			throw new IndexOutOfBoundsException();
		}
		if (bigEndian) {
			data[offset] = ((byte) (i));
			data[offset + 1] = ((byte) (i >> 8));
			data[offset + 2] = ((byte) (i >> 16));
			data[offset + 3] = ((byte) (i >> 24));
		} else {
			data[offset] = ((byte) (i >> 24));
			data[offset + 1] = ((byte) (i >> 16));
			data[offset + 2] = ((byte) (i >> 8));
			data[offset + 3] = ((byte) (i));
		}
	}

	public int getIntAt(int offset, boolean bigEndian) {
		if (offset < 0 || offset + 4 > position) {
			throw new IndexOutOfBoundsException();
		}
		if (bigEndian) {
			return data[offset] & 0xFF | ((data[offset + 1] & 0xFF) << 8)
					| ((data[offset + 2] & 0xFF) << 16)
					| ((data[offset + 3] & 0xFF) << 24);
		} else {
			return data[offset + 3] & 0xFF | ((data[offset + 2] & 0xFF) << 8)
					| ((data[offset + 1] & 0xFF) << 16)
					| ((data[offset] & 0xFF) << 24);
		}
	}

	public long getLongAt(int offset, boolean bigEndian) {
		if (offset < 0 || offset + 8 > position) {
			throw new IndexOutOfBoundsException();
		}

		long rslt = 0;
		if (bigEndian) {
			for (int i = 0; i < 8; ++i) {
				// The cast to long precedes the shift so bytes shifted past bit 31 are kept.
				rslt |= ((long) (data[offset + i] & 0xFF)) << (8 * i);
			}

		} else {
			for (int i = 0; i < 8; ++i) {
				rslt |= ((long) (data[offset + i] & 0xFF)) << (8 * (7 - i));
			}
		}
		return rslt;
	}

	public byte getByte(int index) {
		if (index >= position) {
			throw new IndexOutOfBoundsException();
		}
		return data[index];
	}

	public char getChar(int offset) {
		return (char) (getByte(offset));
	}

	public int getInt(int offset) {
		return getIntAt(offset, bigEndian);
	}

	public long getLong(int offset) {
		return getLongAt(offset, bigEndian);
	}

	public short getShort(int offset) {
		return getShortAt(offset, bigEndian);
	}

	/**
	 * wordlen is the stored length including the terminator, so wordlen - 1 bytes are decoded and
	 * the trailing zero is dropped; zero gives an empty string.
	 */
	public String getString(int offset, int wordlen) {
		if (offset < 0 || offset + wordlen > position) {
			throw new IndexOutOfBoundsException();
		}
		if (wordlen < 0) {
			throw new IllegalArgumentException();
		} else if (wordlen == 0) {
			return "";
		}
		return new String(data, offset, wordlen - 1);
	}

	/**
	 * Returns the backing array itself, which can be longer than length() and is no longer used by
	 * this buffer after the next growth.
	 */
	byte[] getData() {
		return data;
	}

	public void setInt(int value, int offset) {
		setIntAt(value, offset, bigEndian);
	}

	public int length() {
		return position;
	}
}
