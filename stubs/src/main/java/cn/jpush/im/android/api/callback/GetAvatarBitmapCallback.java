// Stand-in for the JMessage IM API's callback that answers an avatar bitmap.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;
import cn.jpush.im.api.BasicCallback;

public abstract class GetAvatarBitmapCallback extends BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap result);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (Bitmap) null);
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... values) {
        gotResult(responseCode, responseMessage, values.length > 0 ? (Bitmap) values[0] : (Bitmap) null);
    }
}
