/*
 * ListView adapter that draws each Feedback as a user row (left layout, rounded avatar, name and
 * send state) or a customer-service row (right layout, service name). It reads the list passed by
 * the activity without copying it. Rows are recycled through a ViewHolder kept in the view's tag.
 * The time label shows a short time only for rows that are not first and are less than a day older
 * than the adapter's creation; all other rows show the full date.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanveria.hall.R;
import com.lanveria.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户反馈消息适配器
 */
public class UserFeedBackThreadAdapter extends BaseAdapter {
    /**
     * 消息发送状态
     */
    public static final int STATE_SENDING = 2;

    /**
     * Captured once when the adapter is built; the one-day check in getView measures from this
     * moment, not from when a row is drawn.
     */
    private long openTime;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat fullDateFormat;
    OnItemDeleteListener resendListener;
    private LayoutInflater inflater;
    private Context mContext;

    public static final int TYPE_SERVER = 0; // 客服
    public static final int TYPE_CLIENT = 1; // 用户

    private List messages;
    private String serverName;// 客服名
    private Bitmap headBitmap;

    public UserFeedBackThreadAdapter(Context context, List list,
                                     Bitmap clientHead) {
        messages = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The avatar is rounded once here with a corner value of 10 and reused for every user row.
        headBitmap = BitmapUtils.toRoundCorner(
                clientHead, 10);
        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeFormat = new SimpleDateFormat("HH:mm");
        serverName = mContext.getString(R.string.server_name);
        openTime = System.currentTimeMillis();
    }

    public void setResendListener(OnItemDeleteListener listener) {
        resendListener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so the id of a message changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated and its children looked up only when no recycled view is given;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.userfeedback_conversation_item,
                    null);
            holder = new ViewHolder(this);
            holder.leftContent = (TextView) convertView
                    .findViewById(
                            R.id.client_content);
            holder.rightContent = (TextView) convertView
                    .findViewById(
                            R.id.server_content);
            holder.leftIcon = (ImageView) convertView
                    .findViewById(
                            R.id.client_head);
            // Go by the layout ids: stateText shows the sender's name, dateText the service name
            // and nameText the time.
            holder.stateText = (TextView) convertView
                    .findViewById(
                            R.id.client_name);
            holder.leftLayout = convertView
                    .findViewById(
                            R.id.client_layout);
            holder.rightLayout = convertView
                    .findViewById(
                            R.id.server_layout);
            holder.dateText = (TextView) convertView
                    .findViewById(
                            R.id.server_name);
            holder.rightIcon = (ImageView) convertView
                    .findViewById(
                            R.id.server_head);
            holder.nameText = (TextView) convertView
                            .findViewById(
                                    R.id.date);
            holder.retryIcon = (ImageView) convertView
                    .findViewById(R.id.resent);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.pro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each item must be a Feedback; the cast fails for anything else.
        com.lanveria.data.Feedback feedback = (com.lanveria.data.Feedback) messages.get(position);
        if (feedback.getType() == TYPE_CLIENT) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftContent.setText(feedback.getContent());
            holder.leftIcon.setImageBitmap(headBitmap);
            holder.stateText.setText(feedback.getName());
            final int type = feedback.getState();
            // 0: 发送失败, 1: 已发送
            if (type == 0) {
                holder.retryIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                // A new listener with this row's position is attached on each bind, so a recycled
                // view always retries the message it now shows.
                holder.retryIcon.setOnClickListener(new ItemActionClickListener(this, position));

            } else if (type == STATE_SENDING) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.retryIcon.setVisibility(View.GONE);
            } else if (type == 1) {
                holder.progressBar.setVisibility(View.GONE);
                holder.retryIcon.setVisibility(View.GONE);
            }
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightContent.setText(feedback.getContent());
            holder.dateText.setText(serverName);
        }

        String time = fullDateFormat.format(new Date(feedback.getDate()));
        // 86400000 ms is 24 hours; a message 2 hours older than openTime shows HH:mm at position 3
        // but the full yyyy-MM-dd HH:mm at position 0, and a date later than openTime also gets
        // the short form.
        if ((openTime - feedback.getDate()) < 86400000 && position > 0) {
            time = timeFormat.format(new Date(feedback.getDate()));
        }
        holder.nameText.setText(time);
        return convertView;
    }
}
