/*
 * Turns speech recorder callbacks into messages on the chat's update handler, so the UI work they
 * trigger runs on that handler's thread. A volume report becomes code 5 and a speech result
 * becomes code 4. A stopped recording becomes code 7, carrying the path, duration and sample rate.
 */
package com.lanveria.spider.tooltip;

import android.os.Message;

import com.lanveria.link.log.AppLog;
import com.lanveria.link.speech.SpeechRecorderListener;

class VoiceRecordListener implements SpeechRecorderListener
{
    final ChatUI chatUi;

    VoiceRecordListener(ChatUI context)
    {
        chatUi = context;
    }

    @Override
    public void onVolume(int volume)
    {
        AppLog.info("CDH", "Handler recordingVolume(" + volume + ")");
        Message msg = new Message();
        msg.what = 5;
        msg.arg1 = volume;
        chatUi.updateHandler.sendMessage(msg);
    }

    @Override
    public void onRecordComplete(String filePath, int sampleRate, int duration)
    {
        Message msg = new Message();
        msg.arg1 = duration;
        msg.obj = filePath;
        // A sample rate of exactly 1 sends code 1, which the handler reads as record progress from
        // arg1. Any other value sends code 2, which the handler reads as play progress for the
        // path.
        if (sampleRate == 1)
        {
            msg.what = 1;
        }
        else
        {
            msg.what = 2;
        }
        chatUi.updateHandler.sendMessage(msg);
    }

    @Override
    public void onSpeechResult(String text, int errorCode)
    {
        Message message = new Message();
        message.obj = text;
        message.arg1 = errorCode;
        message.what = 4;
        chatUi.updateHandler.sendMessage(message);
    }

    @Override
    public void onRecordStopped(String filePath, int duration, int samplerate)
    {
        Message msg = new Message();
        msg.arg1 = duration;
        msg.arg2 = samplerate;
        msg.what = 7;
        msg.obj = filePath;
        chatUi.updateHandler.sendMessage(msg);
    }

}
