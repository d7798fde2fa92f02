/*
 * Streams an HTTP response body into a fixed file instead of memory, on top of BaseDownloader's
 * callback flow. readBytes writes each chunk to the file, checks the CancelToken after every read
 * and posts progress. The inherited callbacks are then mapped to file-oriented ones: start becomes
 * downloadTo(file), onError becomes resumeFrom(code, file), and onCancel becomes onComplete(file).
 * A subclass supplies downloadTo and resumeFrom.
 */
package cn.zensaro.network.nativehttp.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import cn.zensaro.storage.CancelToken;

public abstract class FileDownloader
        extends BaseDownloader {

    protected final File file;

    /**
     * Every constructor sets this to false, so each download truncates the file instead of
     * appending.
     */
    protected final boolean append;

    protected CancelToken cancelChecker;

    private static final String cancelMessage;

    public FileDownloader(File file) {
        this(file, null);
    }

    public FileDownloader(File file, CancelToken cancelChecker) {
        this.file = file;
        this.append = false;
        // Without a token, the download can never be cancelled.
        this.cancelChecker = cancelChecker != null ? cancelChecker : new CancelToken() {

            @Override
            public final boolean isCancelled() {
                return false;
            }
        };
    }

    @Override
    public final void start() {
        this.downloadTo(this.file);
    }

    @Override
    public final void onCancel() {

        this.onComplete(this.file);
    }

    @Override
    public final void onError(int responseCode) {

        this.resumeFrom(responseCode, this.file);
    }

    @Override
    final byte[] readBytes(HttpURLConnection connection) throws IOException, CancelledException {

        byte[] result = null;
        if (connection != null) {
            int temp = 0;
            int received = 0;
            InputStream in = new BufferedInputStream(connection.getInputStream());
            long length = getContentLength(connection);
            FileOutputStream file = new FileOutputStream(this.file, this.append);
            try {
                byte[] buffer = new byte[4096];
                while ((temp = in.read(buffer)) != -1) {
                    // The check runs after a chunk is read but before it is written, so the chunk
                    // read at cancel time is dropped.
                    if (this.cancelChecker.isCancelled()) {
                        throw new CancelledException(cancelMessage);
                    }
                    received += temp;
                    file.write(buffer, 0, temp);
                    // Unlike the base class, the length is passed unclamped, so the total is -1
                    // when the length header is missing.
                    this.postProgress(received, length);
                }
            } finally {
                // Flushing and closing run on cancel or error too, leaving whatever was written on
                // disk.
                file.flush();
                file.close();
                in.close();
            }
        }
        return result;
    }


    public void onComplete(File file) {

    }


    public abstract void resumeFrom(int responseCode, File file);

    public abstract void downloadTo(File file);

    // Decodes the obfuscated message constant with a rotating five-value XOR key
    static {
        char[] cs = "".toCharArray();
        int i = 0;
        int x;
        do {
            switch (i % 5) {
                case 0:
                    x = 1;
                    break;
                case 1:
                    x = 61;
                    break;
                case 2:
                    x = 98;
                    break;
                case 3:
                    x = 2;
                    break;
                default:
                    x = 46;
                    break;
            }

            cs[i] = (char) (cs[i] ^ x);
            i++;
        } while (i < cs.length);
        cancelMessage = new String(cs).intern();
    }
}
