/*
 * Drains the connection's send queue onto the socket output stream while the state is CONNECTED,
 * then waits on the connection's lock until more requests arrive. A write failure triggers a
 * reconnect unless the state is STOPPED.
 */
package com.lanveria.push.lib.service;

import com.lanveria.push.lib.debug.LogWriter;
import com.lanveria.push.lib.util.ByteUtil;

class SendTask implements Runnable {

	final PushConnection service;

	SendTask(PushConnection service) {
		this.service = service;
	}

	@Override
	public void run() {
		LogWriter.writeSocketLog(service.context, "TaskSend:Start");
		try {
			while (service.state == ServiceConstants.STATE_CONNECTED && service.outputStream != null) {
				PushRequest req;
				while ((req = service.sendQueue.poll()) != null) {
					service.outputStream.write(req.getData());
					service.outputStream.flush();
					byte[] cmdBytes = new byte[4];
					// The command id for the log is read from bytes 8 to 11 of each packet, so
					// every queued packet must be at least 12 bytes long.
					System.arraycopy(req.getData(), 8, cmdBytes, 0, 4);
					int cmd = ByteUtil.bytesToInt(cmdBytes, false);
					String logTxt = "TaskSend:---------cmd:0x"+Integer.toHexString(cmd);
					LogWriter.writeSocketLog(service.context, logTxt);
				}
				// queue drained: wait until new data is queued (checked under the lock, so an enqueue
				// after the poll above is not missed)
				synchronized (service.lock) {
					if (service.sendQueue.isEmpty())
						service.lock.wait();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			if (service.state != ServiceConstants.STATE_STOPPED) {
				LogWriter.writeSocketLog(service.context, "TaskSend:state:"+service.state+" reconnect:"+LogWriter.stackTraceToString(e1));
				service.reconnect();
			} else {
				LogWriter.writeSocketLog(service.context, "TaskSend:state:"+service.state+" Exception");
			}
		} finally {
			LogWriter.writeSocketLog(service.context, "TaskSend:End");
		}
	}
}
