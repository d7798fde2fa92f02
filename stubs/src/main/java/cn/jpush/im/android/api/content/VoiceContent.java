// Stand-in for the JMessage IM API's voice message content.
package cn.jpush.im.android.api.content;

public class VoiceContent extends MediaContent {

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return true;
    }
}
