// Stand-in for the JMessage IM API's image message content.
package cn.jpush.im.android.api.content;

import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MediaContent {
    private int width;
    private int height;
    private String localThumbnailPath;

    /** An image from a local file; the file itself serves as its thumbnail. */
    public ImageContent(File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        width = options.outWidth;
        height = options.outHeight;
        localPath = file.getAbsolutePath();
        localThumbnailPath = localPath;
        contentType = ContentType.image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return true;
    }

    /** Answers the thumbnail file when it is on this device; there is no server here to fetch it from. */
    public void downloadThumbnailImage(Message message, DownloadCompletionCallback callback) {
        File thumbnail = localThumbnailPath == null ? null : new File(localThumbnailPath);
        if (thumbnail != null && thumbnail.exists()) {
            callback.onComplete(0, "Success", thumbnail);
        } else {
            callback.onComplete(871309, "file not found", null);
        }
    }
}
