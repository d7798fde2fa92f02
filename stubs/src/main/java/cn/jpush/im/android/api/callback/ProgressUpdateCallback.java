// Stand-in for the JMessage IM API's callback told the progress (0 to 1) of an upload or download.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class ProgressUpdateCallback extends BasicCallback {

    public abstract void onProgressUpdate(double percent);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... values) {
        if (values.length > 0 && values[0] instanceof Number) {
            onProgressUpdate(((Number) values[0]).doubleValue());
        }
    }
}
