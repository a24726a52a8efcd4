/*
 * Sends the text typed in the chat input. Non-empty text is sent and the field cleared, the emoji
 * panel and keyboard are hidden, and the buttons return to keyboard mode. After any running
 * animator is stopped, the top padding animates back to 0. Empty input shows a long toast instead.
 */
package com.lanveria.spider.tooltip;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SendClickListener implements OnClickListener
{
    final ChatUI chatUi;

    SendClickListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void onClick(View v)
    {
        String content = chatUi.inputEditText.getText().toString();
        // Only zero-length text is rejected; a string of spaces is still sent.
        if (!TextUtils.isEmpty(content))
        {
            chatUi.sendText(content);
            chatUi.inputEditText.setText("");
            chatUi.emojiView.setVisibility(View.GONE);
            chatUi.keyboardBtn.setVisibility(View.VISIBLE);
            chatUi.sendBtn.setVisibility(View.GONE);
            chatUi.emojiView.hideKeyboard(chatUi.emojiView);
            if (chatUi.chatCallback != null)
            {
                chatUi.chatCallback.stop();
            }
            chatUi.chatCallback = new ScrollAnimator2(chatUi,
                    chatUi.parentLayout.getPaddingTop(), 0);
            chatUi.mHandler.post(chatUi.chatCallback);
        }
        else
        {
            Toast.makeText(chatUi.getContext(), "发送内容不能为空", Toast.LENGTH_LONG)
                    .show();
        }
    }

}
