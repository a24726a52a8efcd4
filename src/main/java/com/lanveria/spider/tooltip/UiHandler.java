/*
 * Runs recorder and player updates on the handler's thread by dispatching on the message code.
 * Code 1 sets record progress, 2 sets play progress for a path, 4 stops playing, 5 sets the mic
 * level and 7 sends finished audio. Any other code is dropped.
 */
package com.lanveria.spider.tooltip;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler
{
    final ChatUI chatUi;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must be
     * created on a thread that has one.
     */
    UiHandler(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            chatUi.setRecordProgress(msg.arg1);
            break;
        case 2:
            // Codes 2, 4 and 7 call toString on msg.obj, so those messages must carry a non-null
            // object.
            chatUi.setPlayProgress(msg.obj.toString(), msg.arg1);
            break;

        case 7:
        {
            String path = msg.obj.toString();
            int duration = msg.arg1;
            int samplerate = msg.arg2;
            chatUi.sendAudio(path, duration,samplerate);
        }
            break;

        case 5:
            chatUi.updateMicLevel(msg.arg1);
            break;

        case 4:
            chatUi.stopPlaying(msg.obj.toString(), msg.arg1);
            break;
        default:
            break;
        }
    }

}
