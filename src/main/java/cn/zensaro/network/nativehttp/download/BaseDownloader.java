/*
 * Turns an HttpURLConnection response into callbacks on a subclass. handleResponse reads the
 * status code and body and then passes the outcome to dispatchMessage as an android.os.Message:
 * code 0 (body read) calls start, code 1 (IOException) calls onError, code 2 calls onProgress for
 * each chunk, and code 3 calls onCancel. Messages are handled at once on the calling thread, since
 * no Handler is involved. The strings table is filled in the static initializer when the class
 * loads, before any instance method runs.
 */
package cn.zensaro.network.nativehttp.download;

import android.os.Message;

import cn.zensaro.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class BaseDownloader
        implements DownloadCallback {

    /**
     * Six constants filled by the static block below: index 1 is the header name used for the
     * content length, 3 is the log tag, 2, 4 and 5 are log messages, and 0 is the out-of-memory
     * IOException message.
     */
    private static final String[] strings;

    /**
     * Each payload case first checks that obj is non-null and has enough entries (3 for a
     * response, 4 for a failure, 2 for progress), and logs and returns otherwise. Any other what
     * value is ignored.
     */
    private void dispatchMessage(Message message) {

        switch (message.what) {
            // response received
            case 0:
                Object[] infos = (Object[]) message.obj;
                if (infos == null || infos.length < 3) {
                    Logger.i(strings[3], strings[5]);
                    return;
                }
                int responseCode = (Integer) infos[0];
                // Of the payload only the status code is read here; the headers and body in
                // infos[1] and infos[2] go unused.
                this.start();

                break;
            // failure
            case 1:
                infos = (Object[]) message.obj;
                if (infos == null || infos.length < 4) {
                    Logger.i(strings[3], strings[4]);
                    return;
                }
                responseCode = (Integer) infos[0];
                this.onError(responseCode);

                break;
            // progress
            case 2:
                infos = (Object[]) message.obj;
                if (infos == null || infos.length < 2) {
                    Logger.i(strings[3], strings[2]);
                    return;
                }
                this.onProgress((Long) infos[0], (Long) infos[1]);

                break;
            // cancelled
            case 3:

                this.onCancel();

                break;
        }

    }

    /**
     * Long.parseLong throws NumberFormatException for a null (absent) header as well as for a
     * non-numeric one, so both give -1.
     */
    protected static long getContentLength(HttpURLConnection connection) {
        try {
            return Long.parseLong(connection
                    .getHeaderField(strings[1]));
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    public abstract void start();


    public abstract void onError(int responseCode);

    @Override
    public final void notifyFailure(int paramInt, Map<String, List<String>> headers, byte[] response, Throwable exception) {

        this.dispatchMessage(Message
                .obtain(null, 1, new Object[]{
                        paramInt, headers, response, exception}));
    }


    public void onProgress(long paramLong1, long paramLong2) {

    }

    /**
     * Copies the whole body into memory in 4 KB chunks and posts progress after each chunk. It
     * returns null when the connection is null.
     */
    byte[] readBytes(HttpURLConnection connection)
            throws IOException, CancelledException {

        byte[] result = null;
        if (connection != null) {
            int temp = 0;
            int received = 0;

            InputStream in = new BufferedInputStream(connection.getInputStream());
            long length = getContentLength(connection);
            ByteArrayOutputStream result2 = new ByteArrayOutputStream();

            try {
                byte[] buffer = new byte[4096];

                while ((temp = in.read(buffer)) != -1) {
                    received += temp;
                    result2.write(buffer, 0, temp);
                    // An unknown length (-1 or 0) is reported as a total of 1. For example, 8192
                    // bytes read with no length header posts (8192, 1).
                    this.postProgress(received, length > 0 ? length : 1);
                }
                result = result2.toByteArray();
            } catch (OutOfMemoryError error) {
                // The partial buffer is discarded, and the error reaches the caller as an
                // IOException, which handleResponse turns into a failure message.
                System.gc();
                throw new IOException(strings[0]);
            } finally {
                result2.close();
                in.close();
            }
        }

        return result;
    }


    public void onCancel() {

    }


    public final void postProgress(long current, long total) {

        this.dispatchMessage(Message.obtain(null, 2,
                new Object[]{current, total}));
    }

    @Override
    public final void handleResponse(HttpURLConnection connection)
            throws IOException {
        int responseCode;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            // If the first getResponseCode call throws, it is tried once more. A second
            // IOException leaves this method uncaught.
            responseCode = connection.getResponseCode();
        }

        try {
            byte[] response = this.readBytes(connection);
            Map<String, List<String>> headers = connection
                    .getHeaderFields();

            this.dispatchMessage(Message.obtain(null, 0,
                    new Object[]{responseCode, headers, response}));
        } catch (CancelledException e) {

            // Cancellation skips the message path and calls the hook directly.
            this.onCancel();
        } catch (IOException e) {

            // A failed read is reported with the status code already obtained and a null body.
            this.notifyFailure(responseCode,
                    connection.getHeaderFields(), null, e);
        }

    }

    // Decodes the obfuscated string constants with a rotating five-value XOR key
    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] ss = new String[6];
        for (int n = 0; n < encoded.length; n++) {
            char[] cs = encoded[n].toCharArray();
            int i = 0;
            int x;
            do {
                switch (i % 5) {
                    case 0:
                        x = 88;
                        break;
                    case 1:
                        x = 107;
                        break;
                    case 2:
                        x = 43;
                        break;
                    case 3:
                        x = 38;
                        break;
                    default:
                        x = 53;
                        break;
                }
                cs[i] = (char) (cs[i] ^ x);
                i++;
            } while (i < cs.length);
            ss[n] = new String(cs).intern();
        }

        strings = ss;
    }
}
