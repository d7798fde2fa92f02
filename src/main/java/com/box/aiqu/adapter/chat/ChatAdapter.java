/*
 * Binds JMessage chat messages into one shared row layout that holds a system-notice line, a
 * received-message section and a sent-message section. convert switches first on the content type
 * and then on the message direction, and each case shows one section, hides the others and fills
 * it in. Avatars and received-image thumbnails come back through SDK callbacks that write straight
 * into views captured when the row was bound. Image and text views register child click and
 * long-click ids, so the adapter's child listeners do the actual handling.
 */
package com.box.aiqu.adapter.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.box.aiqu.R;

import java.io.File;
import java.util.List;

/**
 * Renders one row per chat message. Every branch sets the visibility of all row sections, because
 * recycled holders keep the state of the previous message.
 */
public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    /**
     * Every message uses the same item_chat layout, and the list passed in becomes the adapter's
     * data.
     */
    public ChatAdapter(List<Message> list) {
        super(R.layout.item_chat, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Message message) {
        // Content types other than text, image and eventNotification leave the row exactly as the
        // recycled holder left it.
        switch (message.getContentType()) {
            case text:
                // The cast is only valid because this case is reached for text content. Moving it
                // outside the case would break image and event rows.
                TextContent textContent = (TextContent) message.getContent();

                // Only the receive direction uses the left-hand section. Any other direction falls
                // through to the sent layout.
                if (message.getDirect() == MessageDirect.receive) {
                    holder.getView(R.id.system_message).setVisibility(View.GONE);
                    holder.getView(R.id.message_body).setVisibility(View.VISIBLE);
                    holder.getView(R.id.message_my).setVisibility(View.GONE);
                    holder.getView(R.id.chat_text).setVisibility(View.VISIBLE);
                    holder.getView(R.id.chat_pic).setVisibility(View.GONE);
                    final ImageView avatar = holder.getView(R.id.chat_avatar);
                    final TextView nameView = holder.getView(R.id.chat_name);
                    final TextView textView = holder.getView(R.id.chat_text);
                    // Registering the id lets the adapter's child long-click listener react to a
                    // press on the text bubble.
                    holder.addOnLongClickListener(R.id.chat_text);
                    // The avatar arrives asynchronously. If the holder has been recycled by then,
                    // the bitmap lands on whatever row now uses these views.
                    message.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            // Only the status text "Success" shows the fetched bitmap. Every other
                            // result falls back to the default avatar.
                            if (s.equals("Success")) {
                                avatar.setImageBitmap(bitmap);
                            } else {
                                avatar.setImageResource(R.mipmap.task_avatar);
                            }
                        }
                    });
                    // Only received rows show a sender name, because the sent section has no name
                    // view.
                    nameView.setText(message.getFromUser().getNickname());
                    // Appending "" turns a null text into the string "null" instead of passing
                    // null to setText.
                    textView.setText(textContent.getText() + "");
                } else {
                    // The sent layout has no name view, so only the avatar and text are filled in.
                    holder.getView(R.id.system_message).setVisibility(View.GONE);
                    holder.getView(R.id.message_body).setVisibility(View.GONE);
                    holder.getView(R.id.message_my).setVisibility(View.VISIBLE);
                    holder.getView(R.id.my_text).setVisibility(View.VISIBLE);
                    holder.getView(R.id.my_pic).setVisibility(View.GONE);
                    final ImageView avatar = holder.getView(R.id.my_avatar);
                    final TextView textView = holder.getView(R.id.my_text);
                    holder.addOnLongClickListener(R.id.my_text);
                    message.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (s.equals("Success")) {
                                avatar.setImageBitmap(bitmap);
                            } else {
                                avatar.setImageResource(R.mipmap.task_avatar);
                            }
                        }
                    });
                    // Here the text goes to setText as it is, without the "" append used in the
                    // received branch.
                    textView.setText(textContent.getText());
                }
                break;
            case image:
                // The variable is final because the thumbnail download callback below captures it.
                final ImageContent imageContent = (ImageContent) message.getContent();
                if (message.getDirect() == MessageDirect.receive) {
                    holder.getView(R.id.system_message).setVisibility(View.GONE);
                    holder.getView(R.id.message_body).setVisibility(View.VISIBLE);
                    holder.getView(R.id.message_my).setVisibility(View.GONE);
                    holder.getView(R.id.chat_text).setVisibility(View.GONE);
                    holder.getView(R.id.chat_pic).setVisibility(View.VISIBLE);
                    final ImageView avatar = holder.getView(R.id.chat_avatar);
                    final TextView nameView = holder.getView(R.id.chat_name);
                    final ImageView pic = holder.getView(R.id.chat_pic);
                    message.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (s.equals("Success")) {

                                avatar.setImageBitmap(bitmap);
                            } else {
                                avatar.setImageResource(R.mipmap.task_avatar);
                            }
                        }
                    });
                    nameView.setText(message.getFromUser().getNickname());
                    // Received images are shown from the downloaded thumbnail file. The request is
                    // set up again on every bind.
                    imageContent.downloadThumbnailImage(message, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int i, String s, File file) {
                            // The placeholder is the avatar drawable, so it appears until Glide
                            // finishes loading the file. Disk caching covers both the source and
                            // the transformed result.
                            RequestOptions rr = new RequestOptions()
                                    .placeholder(R.mipmap.task_avatar)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                            // 25 is the corner radius in pixels. dontAnimate stops the placeholder
                            // from cross-fading into the image.
                            RequestOptions options = rr.transform(new RoundedCorners(25)).dontAnimate();
                            // mContext is the adapter's context from BaseQuickAdapter. The file
                            // comes from the completed thumbnail download, and its status
                            // arguments are not checked here.
                            Glide.with(mContext).load(file).apply(options).into(pic);
                        }
                    });
                    // Registering the picture id routes taps on it to the adapter's child click
                    // listener.
                    holder.addOnClickListener(R.id.chat_pic);
                } else {
                    holder.getView(R.id.system_message).setVisibility(View.GONE);
                    // Sent images load from the local thumbnail path directly, with no download
                    // step.
                    String path = imageContent.getLocalThumbnailPath();
                    holder.getView(R.id.message_body).setVisibility(View.GONE);
                    holder.getView(R.id.message_my).setVisibility(View.VISIBLE);
                    holder.getView(R.id.my_text).setVisibility(View.GONE);
                    holder.getView(R.id.my_pic).setVisibility(View.VISIBLE);
                    final ImageView avatar = holder.getView(R.id.my_avatar);
                    final ImageView pic = holder.getView(R.id.my_pic);
                    message.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (s.equals("Success")) {
                                avatar.setImageBitmap(bitmap);
                            } else {
                                avatar.setImageResource(R.mipmap.task_avatar);
                            }
                        }
                    });
                    // These are the same placeholder, cache and 25-pixel rounded-corner options as
                    // the received-image branch, built again here.
                    RequestOptions r = new RequestOptions()
                            .placeholder(R.mipmap.task_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    RequestOptions options = r.transform(new RoundedCorners(25)).dontAnimate();
                    // Glide loads the local path string directly, so an image that has no local
                    // thumbnail has nothing to show except the placeholder.
                    Glide.with(mContext).load(path).apply(options).into(pic);
                    // This registers the sent picture for child clicks, the same way as the
                    // received one.
                    holder.addOnClickListener(R.id.my_pic);
                }
                break;
            case eventNotification:
                // Event notifications use only the system line, so both message sections are
                // hidden first.
                EventNotificationContent content = (EventNotificationContent) message.getContent();
                holder.getView(R.id.message_body).setVisibility(View.GONE);
                holder.getView(R.id.message_my).setVisibility(View.GONE);
                TextView tv = holder.getView(R.id.system_message);
                // The line is made visible before the inner switch, and the default case hides it
                // again, so each event type ends in a defined state.
                tv.setVisibility(View.VISIBLE);
                switch (content.getEventNotificationType()) {

                    // Only these two event types produce visible text. All other events hide the
                    // system line.
                    case group_info_updated: // 群信息变更事件
                    case group_member_added:
                        String info = content.getEventText();
                        // Only the part before the first comma is shown. For example, "A
                        // joined,extra" displays "A joined". Text with no comma is shown whole.
                        int index = info.indexOf(',');
                        // indexOf returns -1 when there is no comma, and that falls to the else
                        // branch. A comma at index 0 gives an empty line.
                        if (index >= 0) {
                            tv.setText(info.substring(0, index));
                        } else {
                            tv.setText(info);
                        }
                        break;
                    default:
                        tv.setVisibility(View.GONE);
                }
                break;
            // Other content types do nothing here and keep whatever the recycled holder last
            // showed.
            default:
                break;
        }
    }
}
