// Stand-in for the JMessage IM API's media content base: the media id, the local file and its upload state.
package cn.jpush.im.android.api.content;

public abstract class MediaContent extends MessageContent {
    protected String mediaID;
    protected String localPath;
    protected boolean fileUploaded;

    public String getMediaID() {
        return mediaID;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileUploaded(boolean fileUploaded) {
        this.fileUploaded = fileUploaded;
    }
}
