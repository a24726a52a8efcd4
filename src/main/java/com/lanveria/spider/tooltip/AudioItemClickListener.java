/*
 * Starts playback of a recorded audio message when its bubble is tapped. The tapped view becomes
 * the chat's current play view, and the view that held that role before is reset to its full
 * length. The message content is read as JSON holding a local file path and a sample rate. The
 * file plays through the chat's speech recognizer only when it exists and is not empty.
 */
package com.lanveria.spider.tooltip;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

import com.lanveria.link.api.data.AudioMessage;
import com.lanveria.link.util.FileUtils;

class AudioItemClickListener implements OnClickListener
{
    final TooltipMessageAdapter adapter;
    private final AudioPlayViewLeft leftView;
    private final AudioMessage message;

    AudioItemClickListener(TooltipMessageAdapter adapter, AudioPlayViewLeft leftView,
            AudioMessage message)
    {
        this.adapter = adapter;
        this.leftView = leftView;
        this.message = message;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.chatUI.playView != null)
        {
            adapter.chatUI.playView.showFullLength();
        }
        // The swap happens before the content is parsed, so the view is marked current even when
        // parsing or playback fails. A missing "localpath" yields "" and a missing "samplerate"
        // yields 0.
        adapter.chatUI.playView = leftView;

        try
        {
            JSONObject obj = new JSONObject(message.getContent());
            String localPath = obj.optString("localpath");
            int samplerate = obj.optInt("samplerate");
            if (!FileUtils.isFileMissingOrEmpty(adapter.chatUI.getContext(),
                    localPath))
            {
                adapter.chatUI.speechRecognizer.play(localPath, samplerate);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
