package cn.zensaro.biz.upload;

import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.storage.CancelToken;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

// Uploads a media file, for a message or on its own.
interface MediaUploader {
    boolean upload(File file, String filename, ContentType type, ChatMessage message, BasicCallback cb,
            CancelToken cancelToken);
}
