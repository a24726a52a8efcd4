package com.lanveria.link.ui.emoji.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a or 89a) into full-size frames. read() decodes every frame at once; the frames
 * are then taken with getFirstFrame() followed by getNextFrame() for each further frame.
 */
public class GifDecoder {

	public static final int STATUS_OK = 0;
	/** The data is not a GIF or is damaged before the first frame. */
	public static final int STATUS_FORMAT_ERROR = 1;
	/** The stream is null or cannot be read. */
	public static final int STATUS_OPEN_ERROR = 2;

	private static final int MAX_CODES = 4096;
	/** Delay used for frames that give none, as browsers do. */
	private static final int DEFAULT_DELAY = 100;

	private byte[] data;
	private int pos;

	private int width;
	private int height;
	private int[] globalTable;
	private int backgroundIndex;

	/** Graphic control values for the next image. */
	private int disposal;
	private boolean transparency;
	private int transIndex;
	private int delay;

	private int[] canvas;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	private int frameIndex;

	/**
	 * Reads and closes the stream. Returns STATUS_OK when at least one frame was decoded; frames
	 * before a damaged part are kept.
	 */
	public int read(InputStream is) {
		frames.clear();
		delays.clear();
		frameIndex = 0;
		if (is == null) {
			return STATUS_OPEN_ERROR;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			return STATUS_OPEN_ERROR;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
		pos = 0;
		try {
			if (!readHeader()) {
				return STATUS_FORMAT_ERROR;
			}
			readContents();
		} catch (IndexOutOfBoundsException e) {
			// Truncated data: the frames decoded so far stay.
		} finally {
			data = null;
			canvas = null;
		}
		return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
	}

	public int getFrameCount() {
		return frames.size();
	}

	/**
	 * Delay of frame n in milliseconds, or -1 for an index outside the frames.
	 */
	public int getDelay(int n) {
		if (n < 0 || n >= delays.size()) {
			return -1;
		}
		return delays.get(n);
	}

	public Bitmap getFirstFrame() {
		frameIndex = 0;
		return frames.isEmpty() ? null : frames.get(0);
	}

	/**
	 * Moves on one frame, going back to the first after the last.
	 */
	public Bitmap getNextFrame() {
		if (frames.isEmpty()) {
			return null;
		}
		frameIndex = (frameIndex + 1) % frames.size();
		return frames.get(frameIndex);
	}

	private int readByte() {
		return data[pos++] & 0xff;
	}

	private int readShort() {
		int low = readByte();
		return low | (readByte() << 8);
	}

	private int[] readColorTable(int size) {
		int[] table = new int[256];
		for (int i = 0; i < size; i++) {
			int r = readByte();
			int g = readByte();
			int b = readByte();
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	private boolean readHeader() {
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			return false;
		}
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = readByte();
		backgroundIndex = readByte();
		readByte(); // pixel aspect ratio
		if (width <= 0 || height <= 0) {
			return false;
		}
		if ((packed & 0x80) != 0) {
			globalTable = readColorTable(2 << (packed & 7));
		}
		canvas = new int[width * height];
		return true;
	}

	private void readContents() {
		while (pos < data.length) {
			int code = readByte();
			if (code == 0x2C) {
				readImage();
			} else if (code == 0x21) {
				int label = readByte();
				if (label == 0xF9) {
					readGraphicControl();
				} else {
					skipBlocks();
				}
			} else {
				// 0x3B is the trailer; anything else cannot be read on.
				return;
			}
		}
	}

	private void readGraphicControl() {
		readByte(); // block size, always 4
		int packed = readByte();
		disposal = (packed >> 2) & 7;
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = readByte();
		skipBlocks();
	}

	private void skipBlocks() {
		int size;
		while ((size = readByte()) > 0) {
			pos += size;
		}
	}

	private void readImage() {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlaced = (packed & 0x40) != 0;
		int[] table = globalTable;
		if ((packed & 0x80) != 0) {
			table = readColorTable(2 << (packed & 7));
		}
		byte[] pixels = decodePixels(iw * ih);
		if (table == null) {
			return;
		}

		// Disposal 3 needs the canvas as it was before this frame.
		int[] previous = disposal == 3 ? canvas.clone() : null;

		int pass = 0;
		int step = 8;
		int line = 0;
		for (int row = 0; row < ih; row++) {
			int y = row;
			if (interlaced) {
				// Rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2,
				// every 2nd from 1.
				while (line >= ih) {
					pass++;
					switch (pass) {
					case 1:
						line = 4;
						break;
					case 2:
						line = 2;
						step = 4;
						break;
					default:
						line = 1;
						step = 2;
						break;
					}
				}
				y = line;
				line += step;
			}
			int cy = iy + y;
			if (cy >= height) {
				continue;
			}
			for (int x = 0; x < iw; x++) {
				int cx = ix + x;
				if (cx >= width) {
					break;
				}
				int index = pixels[row * iw + x] & 0xff;
				if (transparency && index == transIndex) {
					continue;
				}
				canvas[cy * width + cx] = table[index];
			}
		}

		frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay > 0 ? delay : DEFAULT_DELAY);

		// Prepare the canvas for the next frame. Disposal 2 clears the frame's area (to
		// transparent, as browsers do, rather than to the background colour).
		if (disposal == 2) {
			for (int y = iy; y < iy + ih && y < height; y++) {
				for (int x = ix; x < ix + iw && x < width; x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (previous != null) {
			canvas = previous;
		}
		disposal = 0;
		transparency = false;
		delay = 0;
	}

	/**
	 * LZW-decodes the image data that follows an image descriptor. Missing pixels stay 0.
	 */
	private byte[] decodePixels(int count) {
		byte[] pixels = new byte[count];
		int dataSize = readByte();
		int clear = 1 << dataSize;
		int end = clear + 1;
		int available = clear + 2;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		int oldCode = -1;
		int first = 0;

		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int i = 0; i < clear && i < MAX_CODES; i++) {
			suffix[i] = (byte) i;
		}

		int datum = 0;
		int bits = 0;
		int blockLeft = 0;
		boolean dataEnded = false;
		int top = 0;
		int out = 0;

		while (out < count) {
			if (top == 0) {
				// Load bytes from the sub-blocks until a whole code is there.
				while (bits < codeSize && !dataEnded) {
					if (blockLeft == 0) {
						blockLeft = readByte();
						if (blockLeft == 0) {
							dataEnded = true;
							break;
						}
					}
					datum |= readByte() << bits;
					bits += 8;
					blockLeft--;
				}
				if (bits < codeSize) {
					break;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;

				if (code > available || code == end) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					stack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				if (code == available) {
					stack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear) {
					stack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[top++] = (byte) first;
				// A full table is kept as it is until the next clear code.
				if (available < MAX_CODES) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					if ((available & codeMask) == 0 && available < MAX_CODES) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			top--;
			pixels[out++] = stack[top];
		}

		// Skip what is left of the image data, up to its terminator.
		if (!dataEnded) {
			pos += blockLeft;
			skipBlocks();
		}
		return pixels;
	}
}
