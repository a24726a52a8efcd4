/*
 * Handles the result of a convert request. On success with a positive task id, it queues an ack or
 * nack packet on the push connection, then drops the sequence from the stored install list.
 */
package com.lanveria.push.lib.service;

import com.lanveria.push.lib.api.PacketBuilder;
import com.lanveria.push.lib.debug.ReleaseLog;
import com.lanveria.push.lib.http.PacketCallback;
import com.lanveria.push.lib.packet.Packet;

import java.util.ArrayList;

class ConvertResponseCallback implements PacketCallback {

    final PushService pushService;

    ConvertResponseCallback(PushService pushService) {
        this.pushService = pushService;
    }

    @Override
    public void onResult(int callback, String sequence, int convertStatus, int taskId) {
        ReleaseLog.verbose("PushService", "onConvertResponse");


        // Only a status of 1 with a task id above zero sends a packet. Callback 16 queues an ack,
        // 32 queues a nack, and any other value queues nothing. Both requests carry a null token.
        if (convertStatus == 1 && taskId > 0) {
            Packet packet = null;
            if (callback == 16) {
                packet = PacketBuilder.buildAckRequest(taskId);
                pushService.connection.enqueue(new PushRequest(null, packet.getBytes()));
            } else if (callback == 32) {
                packet = PacketBuilder.buildNackRequest(taskId);
                pushService.connection.enqueue(new PushRequest(null, packet.getBytes()));
            }
        }

        // The install list is updated only on status 1, and only if it exists and holds the
        // sequence. Any failure while loading or saving is printed and swallowed.
        try {


            ArrayList<String> recordList = PushStatusStore.loadInstallList(pushService
                    .getApplicationContext());
            if (recordList != null && convertStatus == 1 && recordList.contains(sequence)) {
                recordList.remove(sequence);
                PushStatusStore.saveInstallList(pushService.getApplicationContext(), recordList);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
