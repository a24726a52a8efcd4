/*
 * Holds the push socket, its streams, and its connect, read and write threads, with a state value
 * shared among them. start stores the two callbacks and calls reconnect. reconnect launches a
 * connect task, or a ping task once a wake-up callback is set. enqueue puts outgoing requests on a
 * blocking queue and wakes waiters on lock. close tears everything down, answers each pending
 * request with a failure reply and reports the closure to the connection callback.
 */
package com.lanveria.push.lib.service;

import android.content.Context;

import com.lanveria.push.lib.data.Reply;
import com.lanveria.push.lib.util.NetworkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public final class PushConnection {

    private static int value = 0;
    ConnectionCallback protocol;
    WakeUpCallback session;
    /**
     * The state values are distinct bits: 1, 2, 4 and 8. A new connection starts idle (4), and
     * disconnect sets it to closed (2).
     */
    private final int stateConnecting = 1;
    private final int stateClosed = 2;
    private final int stateIdle = 4;
    private final int stateConnected = 8;
    private final int commandPackageAdded = 16;
    private final int commandPackageRemoved = 32;
    public int state = stateIdle;
    Socket socket = null;
    OutputStream outputStream = null;
    InputStream inputStream = null;
    private Thread connectThread = null;
    Thread readThread = null;
    Thread writeThread = null;
    /**
     * Each task is created once and reused for every thread started from it. Its run count keeps
     * reconnect from starting a second copy.
     */
    private ConnectTask connectTask = new ConnectTask(this);
    private WakeUpTask pingTask = new WakeUpTask(this);
    /**
     * Both send and binder callers share this queue. close drains it, so requests queued before a
     * close never reach the socket.
     */
    LinkedBlockingQueue<PushRequest> sendQueue = new LinkedBlockingQueue<PushRequest>();
    Context context;
    


    public PushConnection(Context context) {

        this.context = context;
    }

    /**
     * Returns at once if the state is already closed. Otherwise it marks the state closed first,
     * then closes the streams and socket and interrupts the threads that are alive. Each step has
     * its own try, so one failure does not skip the rest, and every reference ends up null.
     */
    final synchronized void disconnect() {
        try {
            if (state == stateClosed) {
                return;
            }

            state = stateClosed;

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                outputStream = null;
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                inputStream = null;
            }

            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                socket = null;
            }

            try {
                if (connectThread != null && connectThread.isAlive()) {
                    connectThread.interrupt();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                connectThread = null;
            }

            try {
                if (readThread != null && readThread.isAlive()) {
                    readThread.interrupt();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                readThread = null;
            }

            try {
                if (writeThread != null && writeThread.isAlive()) {
                    writeThread.interrupt();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                writeThread = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no network. With no wake-up callback it starts the connect task,
     * otherwise the ping task, in each case only when that task's run count is zero. The new
     * thread is kept in connectThread so disconnect can interrupt it.
     */
    final void reconnect() {
        boolean network = NetworkUtil.isNetworkAvailable(context);
        if (!network) {
            return;

        }

        if (session == null) {
            if (connectTask.getRunCount() == 0) {
                connectThread = new Thread(connectTask);
                connectThread.start();
            }
        } else {
            if (pingTask.getRunCount() == 0) {
                connectThread = new Thread(pingTask);
                connectThread.start();
            }
        }
    }

    /**
     * Returns 1 even when adding throws. The notify on lock wakes any thread waiting for queued
     * requests.
     */
    public int enqueue(PushRequest pushRequest) {

        try {
            sendQueue.add(pushRequest);

            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return 1;
    }

    public void start(ConnectionCallback connectionCallback, WakeUpCallback wakeUpCallback) {

        protocol = connectionCallback;
        session = wakeUpCallback;

        reconnect();
    }

    /**
     * Disconnects and clears the wake-up callback, so a later reconnect uses the connect task. If
     * a connection callback is set, it passes each pending request's token with status 2 under
     * command 8195, removes it, and finally calls onClosed.
     */
    public synchronized void close() {

        try {
            disconnect();
            session = null;
            if (protocol != null) {
                Reply response = null;
                PushRequest request = null;
                for (Iterator itor = sendQueue.iterator(); itor.hasNext(); ) {
                    request = (PushRequest) itor.next();
                    response = new Reply(request.getSequence(), 2);
                    protocol.onCommand(8195, response);
                    itor.remove();
                }
                sendQueue.clear();

                protocol.onClosed();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when the state is connected and both the read and write threads exist and are
     * alive. A dead thread makes the connection count as down even before the state changes.
     */
    public synchronized boolean isConnected() {
        return (state == stateConnected
                && readThread != null && readThread.isAlive()
                && writeThread != null && writeThread.isAlive());
    }

    long lastLoginTime = 0;
 
    /**
     * Monitor that enqueue notifies after each add. Anything waiting for outgoing requests must
     * wait on this same object.
     */
    Object lock = new Object();

    public long getLastLoginTime() {
        return lastLoginTime;
    }
}
