package com.lanveria.speech;

public class Speex
{
    private static final int DEFAULT_COMPRESSION = 4;

    /**
     * Native codec state of this instance, set by open and cleared by close (read by libvoice).
     */
    private long handle;

    /**
     * Load failures are only printed, so a missing library surfaces later as an
     * UnsatisfiedLinkError from the first native call.
     */
    private void loadNativeLibrary() {
        try
        {
            System.loadLibrary("voice");
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public Speex() {
    }

    /**
     * Must run before any native method. It loads the library, then opens the codec at compression
     * 4.
     */
    public void init(int sampleRate)
    {
        loadNativeLibrary();
        open(DEFAULT_COMPRESSION, sampleRate);
    }

    public native int open(int compression, int sampleRate);

    public native int getFrameSize();

    public native int decode(byte encoded[], short decoded[], int size);

    public native int encode(short lin[], int offset, byte encoded[], int size);

    public native void close();
}
