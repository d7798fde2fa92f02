/*
 * Keeps one process-wide disk cache of bitmaps in a "bitmap" folder of the app's cache directory,
 * using OkHttp's DiskLruCache. The first getInstance call creates the instance, which picks the
 * directory and opens the cache; later calls ignore their Context. Every public method first
 * hashes the caller's key to an MD5 hex string, so any URL-like key becomes a usable entry name.
 * putBitmap compresses a bitmap and streams it into value index 0 of an entry. getBitmap reads
 * index 0 back and decodes it, and returns null when the key is not cached.
 */
package com.box.aiqu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.Buffer;
import okio.Sink;
import okio.Source;

/**
 * 磁盘缓存工具类,位置为缓存目录下的bitmap/
 */

public class DiskLruCacheUtil {

    /**
     * Set once by getInstance and never replaced, so the Context from the first call is the one
     * kept.
     */
    private static DiskLruCacheUtil mInstance;
    private DiskLruCache mDiskLruCache = null;
    private Context mContext;

    private DiskLruCacheUtil(Context context) {
        initDiskLruCache(context);
    }

    public static synchronized DiskLruCacheUtil getInstance(Context context) {
        synchronized (DiskLruCacheUtil.class) {
            if (mInstance == null) {
                mInstance = new DiskLruCacheUtil(context);
            }
            return mInstance;
        }
    }

    private void initDiskLruCache(Context context) {
        this.mContext = context;
        File diskCacheDir = getDiskCacheDir(context);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdir();
        }
        // Cache version 1, one value per entry (so reads and writes use index 0), and a size limit
        // of 10 * 1024 * 1024 = 10,485,760 bytes, past which the least recently used entries are
        // evicted.
        mDiskLruCache = DiskLruCache.create(FileSystem.SYSTEM, diskCacheDir, 1, 1, 10 * 1024 * 1024);
    }

    private File getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the external cache directory when external storage is mounted or built in,
        // otherwise the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + "bitmap");
    }

    public DiskLruCache.Snapshot getSnapshot(String key) throws IOException {
        String diskKey = hashKeyForDisk(key);
        return this.mDiskLruCache.get(diskKey);
    }

    public Bitmap getBitmap(String key) throws IOException {
        Bitmap result = null;
        DiskLruCache.Snapshot snapShot = getSnapshot(key);
        if (snapShot != null) {
            Source source = snapShot.getSource(0);
            Buffer temp = new Buffer();
            // Drains the whole entry into memory 4 KiB at a time until read returns -1 at end of
            // data, so the decoder gets the complete image.
            long read = source.read(temp, 4 * 1024);
            while (read != -1) {
                read = source.read(temp, 4 * 1024);
            }
            InputStream inputStream = temp.inputStream();
            result = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                inputStream.close();
            }
            temp.clear();
            temp.close();
            if (source != null) {
                source.close();
            }
        }
        return result;
    }

    /**
     * DiskLruCache.edit returns null while another edit of the same entry is open; a returned
     * editor must be committed or aborted by the caller.
     */
    public DiskLruCache.Editor put(String key) throws IOException {
        String diskKey = hashKeyForDisk(key);
        return this.mDiskLruCache.edit(diskKey);
    }

    public void putBitmap(String key, Bitmap map) throws IOException {
        this.putBitmap(key, map, 50);
    }

    public void putBitmap(String key, Bitmap map, int percentage) throws IOException {
        // Picks the format from the text after the last slash: "img/a.png" gives "a.png", which
        // uppercases to "A.PNG" and contains "PNG", so it is saved as PNG; any other key is saved
        // as JPEG at the given quality.
        String suffix = key.substring(key.lastIndexOf("/") + 1);
        boolean isPng = suffix.toUpperCase().contains("PNG");
        DiskLruCache.Editor editor = this.put(key);
        if (editor != null) {
            Sink sink = editor.newSink(0);
            try {
                int size = 4 * 1024;
                byte[] bytes = new byte[size];
                Buffer temp = new Buffer();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (isPng) {
                    map.compress(Bitmap.CompressFormat.PNG, percentage, bos);
                } else {
                    map.compress(Bitmap.CompressFormat.JPEG, percentage, bos);
                }
                InputStream is = new ByteArrayInputStream(bos.toByteArray());
                int i;
                // Copies the compressed bytes through an okio Buffer in 4 KiB chunks; each pass
                // moves exactly i bytes into the sink.
                for (i = is.read(bytes); i != -1; i = is.read(bytes)) {
                    temp.write(bytes, 0, i);
                    sink.write(temp, i);
                    temp.clear();
                }
                temp.clear();
                temp.close();
                is.close();
                if (sink != null) {
                    sink.flush();
                    sink.close();
                }
                // 提交写入,使缓存条目可读
                editor.commit();
            } catch (IOException e) {
                // I/O errors during the write are only logged, so once an editor was obtained the
                // caller sees no exception.
                e.printStackTrace();
            }
        }
    }

    /**
     * MD5 gives 16 bytes, so the key is 32 lowercase hex characters; if MD5 is unavailable, the
     * decimal String.hashCode is used instead.
     */
    private static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }


    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes 255 ("ff");
            // one-digit results such as 10 ("a") get a leading zero to keep two characters per
            // byte.
            String hex = Integer.toHexString(0xFF & aByte);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
