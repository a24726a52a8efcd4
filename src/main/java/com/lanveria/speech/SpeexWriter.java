/*
 * Appends encoded Speex frames to the output file on its own thread. write copies each frame into
 * a queue from the encoder's thread, and run drains the queue in order, flushing after every
 * frame. stop only clears a flag: the loop ends once the queue is empty, then closes the file and
 * calls onWriteFinished with the sample rate. The file stream is closed only by run.
 */
package com.lanveria.speech;

import com.lanveria.speech.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SpeexWriter
    implements Runnable
{

    private SpeexListener listener;
    private int sampleRate;
    private FileOutputStream fos;
    private final Object lock = new Object();
    private volatile boolean writing;
    /**
     * Synchronized list of WriteBuffer entries, added by the encoder thread and removed from the
     * front by this thread.
     */
    private List queue;

    public SpeexWriter(FileOutputStream fos, int sampleRate)
    {
        this.fos = fos;
        this.sampleRate = sampleRate;
        queue = Collections.synchronizedList(new LinkedList());
    }

    private void setWriting(boolean writing)
    {
        synchronized(lock)
        {
            this.writing = writing;
        }
    }

    private void close()
    {
        if(fos != null)
            try
            {
                fos.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
    }

    private boolean isWriting()
    {
        synchronized(lock)
        {
            return writing;
        }
    }

    void setListener(SpeexListener listener)
    {
        this.listener = listener;
    }

    /**
     * Copies the bytes because the encoder reuses its output array for the next frame; encodedSize
     * must fit WriteBuffer's buffer or arraycopy throws.
     */
    public void write(byte encoded[], int encodedSize)
    {
        WriteBuffer buffer = new WriteBuffer(this);
        buffer.size = encodedSize;
        System.arraycopy(encoded, 0, buffer.buffer, 0, encodedSize);
        queue.add(buffer);
    }

    public void start()
    {
        setWriting(true);
        (new Thread(this)).start();
    }

    public void stop()
    {
        setWriting(false);
    }

    public void run()
    {
        Logger.debug("CDH", "写文件开始....");
        boolean failed = false;
        // Keep writing until stopped and the queue is drained
        do
        {
            // Ends only when stopped and the queue is empty, so frames written just before stop
            // still reach the file.
            if(!isWriting() && queue.size() <= 0)
            {
                close();
                Logger.debug("CDH", "写文件结束....");
                if(listener != null)
                    listener.onWriteFinished(sampleRate);
                return;
            }
            if(queue.size() == 0)
                try
                {
                    // Idle polling interval of 20 ms.
                    Thread.sleep(20L);
                }
                catch(InterruptedException inte)
                {
                    inte.printStackTrace();
                }
            else
            {
                WriteBuffer buffer = (WriteBuffer)queue.remove(0);
                try
                {
                    // After a write error the file is emptied and later frames are dropped; the end
                    // is still reported, and the listener takes an empty file as a failed recording.
                    if(!failed)
                    {
                        fos.write(buffer.buffer, 0, buffer.size);
                        // Flushing after each frame keeps the file current up to the last frame
                        // written.
                        fos.flush();
                    }
                }
                catch(IOException ioe)
                {
                    ioe.printStackTrace();
                    failed = true;
                    try
                    {
                        // Truncating through the file channel empties what was already written.
                        fos.getChannel().truncate(0L);
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        } while(true);
    }
}
