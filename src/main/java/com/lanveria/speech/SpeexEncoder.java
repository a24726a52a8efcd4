/*
 * Runs a background thread that takes PCM frames queued by the recorder, encodes each with the
 * native Speex codec and hands the bytes to a SpeexWriter running its own thread. start launches
 * the thread and stop only clears a flag; the loop keeps going until the queue is empty, then
 * closes the codec and stops the writer. The pending list is shared between the producer thread
 * and this one.
 */
package com.lanveria.speech;

import android.os.Process;

import com.lanveria.speech.log.Logger;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeexEncoder
    implements Runnable
{

    private int sampleRate;
    private volatile boolean running;
    private final Object lock = new Object();
    private SpeexWriter writer;
    /**
     * Synchronized list of PcmChunk, appended by enqueue and removed from the front by run, so
     * frames are encoded in arrival order.
     */
    private List pending;

    public SpeexEncoder(FileOutputStream fos,int sampleRate)
    {
        writer = new SpeexWriter(fos,sampleRate);
        pending = Collections.synchronizedList(new ArrayList());
        this.sampleRate = sampleRate;
    }

    private void setRunning(boolean running)
    {
        synchronized(lock)
        {
            this.running = running;
        }
    }

    private boolean isRunning()
    {
        synchronized(lock)
        {
            return running;
        }
    }

    void setListener(SpeexListener listener)
    {
        writer.setListener(listener);
    }

    /**
     * pcmDataSize must be at most 160, the chunk's capacity, or arraycopy throws; the samples are
     * copied because SpeexRecorder reuses its buffer for the next read.
     */
    public void enqueue(short pcmChunk[], int pcmDataSize)
    {
        PcmChunk chunk = new PcmChunk(this);
        synchronized(lock)
        {
            chunk.size = pcmDataSize;
            System.arraycopy(pcmChunk, 0, chunk.samples, 0, pcmDataSize);
            pending.add(chunk);
        }
    }

    public void start()
    {
        setRunning(true);
        (new Thread(this)).start();
    }

    public void stop()
    {
        setRunning(false);
    }

    public void run()
    {
        Logger.debug("CDH", "编码开始....");
        Speex encoder = new Speex();
        encoder.init(sampleRate);
        SpeexWriter writer = this.writer;
        writer.start();
        // Raises this thread to a high audio priority so encoding keeps up with capture.
        Process.setThreadPriority(-19);
        // Holds one encoded frame; native encode writes into it and returns the byte count.
        byte encodedData[] = new byte[160];
        // Keep encoding until stopped and the queue is drained
        do
        {
            // Exits only when stopped and drained, so a frame enqueued just before stop is still
            // encoded.
            if(!isRunning() && pending.size() <= 0)
            {
                if(encoder != null)
                    encoder.close();
                Logger.debug("CDH", "编码结束....");
                writer.stop();
                return;
            }
            if(pending.size() == 0)
                try
                {
                    // Polls every 20 ms while idle instead of waiting on a signal.
                    Thread.sleep(20L);
                }
                catch(InterruptedException ie)
                {
                    ie.printStackTrace();
                }
            else
            {
                PcmChunk chunk = (PcmChunk)pending.remove(0);
                int encodedDataSize = encoder.encode(chunk.samples, 0, encodedData, chunk.size);
                Logger.debug("CDH", "SpeexEncoder pcmDataSize:" + chunk.size + " encodedDataSize:" + encodedDataSize);
                // A zero or negative result from the codec writes nothing.
                if(encodedDataSize > 0)
                    writer.write(encodedData, encodedDataSize);
            }
        } while(true);
    }
}
