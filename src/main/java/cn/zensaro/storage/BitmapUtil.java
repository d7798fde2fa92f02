/*
 * Decodes an image file at a reduced size and writes bitmaps as PNG files into a directory built
 * from an app ID and a type segment. decodeSampledBitmap reads only the image bounds first, passes
 * them to computeSampleSize to pick an inSampleSize, then decodes again with that factor.
 * decodeAndSave chains that decode with a save and then recycles the bitmap. The three save entry
 * points differ only in the directory segment they take from the STRINGS table, which the static
 * initializer fills when the class loads. Most public methods synchronize on the class, so decodes
 * and saves from different threads run one at a time.
 */
package cn.zensaro.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zensaro.common.log.Logger;

public final class BitmapUtil {
    /**
     * The factor comes from two bounds derived from the same target box: one limits total pixel
     * area and one limits how many boxes fit along a side. The bounds are reconciled and then
     * rounded to the form BitmapFactory accepts. Only outWidth and outHeight of options are read,
     * so options must already hold a bounds-only decode result.
     */
    public static int computeSampleSize(BitmapFactory.Options options, float scale, int maxSize) {
        Logger.debug(STRINGS[3], STRINGS[8] + scale + STRINGS[5] + maxSize);
        // The box side is maxSize times scale, truncated to int, and its square is the pixel
        // budget. Example: maxSize 150 and scale 1.0 give side 150 and a budget of 22500 pixels.
        int sideLength = (int) (maxSize * scale);
        double side = sideLength;
        int maxPixels = (int) Math.pow(side, 2.0d);
        double width = options.outWidth;
        double height = options.outHeight;
        int lowerBound;
        if (maxPixels == -1) {
            lowerBound = 1;
        } else {
            // This is the smallest factor whose square keeps the area within the budget. For a
            // 1200x900 image: 1080000 / 22500 = 48, sqrt is about 6.93, and the ceiling is 7.
            lowerBound = (int) Math.ceil(Math.sqrt((width * height) / maxPixels));
        }
        int upperBound;
        if (sideLength == -1) {
            upperBound = 128;
        } else {
            // This counts how many whole boxes fit along the shorter fit. In the same example it
            // is min(floor(1200/150) = 8, floor(900/150) = 6) = 6.
            upperBound = (int) Math.min(Math.floor(width / side), Math.floor(height / side));
        }
        int initialSize;
        // When the area bound exceeds the side bound, the area bound wins, so the 1200x900 example
        // takes 7. Otherwise the side bound is used, unless one of the -1 cases applies.
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if (maxPixels == -1 && sideLength == -1) {
            initialSize = 1;
        } else if (sideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }
        int sampleSize;
        // Factors up to 8 round up to the next power of two, so 7 becomes 8. Larger factors round
        // up to a multiple of 8, so 10 becomes (17 / 8) * 8 = 16.
        if (initialSize <= 8) {
            sampleSize = 1;
            while (sampleSize < initialSize) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = ((initialSize + 7) / 8) * 8;
        }
        Logger.debug(STRINGS[3], STRINGS[6] + options.outWidth + STRINGS[4] + options.outHeight);
        Logger.debug(STRINGS[3], STRINGS[7] + sampleSize);
        return sampleSize;
    }

    /**
     * The first pass has inJustDecodeBounds set, so it only fills outWidth and outHeight. The
     * second pass builds the pixels with the computed inSampleSize. A caller-supplied options
     * object is reused for the first pass and is left with inJustDecodeBounds true. The second
     * pass always uses a fresh object, so the caller's other settings do not reach the final
     * decode. The result is whatever BitmapFactory returns, which is null when the file cannot be
     * decoded.
     */
    public static synchronized Bitmap decodeSampledBitmap(String path, BitmapFactory.Options options, int maxSize, float scale) {
        BitmapFactory.Options boundsOptions = options == null ? new BitmapFactory.Options() : options;
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, boundsOptions);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = computeSampleSize(boundsOptions, scale, maxSize);
        // BitmapFactory writes the decoded dimensions back into outWidth and outHeight, so the
        // second decode replaces these copied values.
        decodeOptions.outWidth = boundsOptions.outWidth;
        decodeOptions.outHeight = boundsOptions.outHeight;
        decodeOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, decodeOptions);
    }

    public static synchronized String saveBitmap(String appID, Bitmap bitmap, String imageName) {
        return saveBitmapToFile(appID, bitmap, STRINGS[2], imageName);
    }

    /**
     * Returns the absolute path of the written file, or null when bitmap is null or an I/O error
     * occurs. The directory is appID followed directly by imgType, and the file path is that
     * directory followed directly by imageName. No separator is added at either join, so any
     * separators must already be part of the arguments.
     */
    private static synchronized String saveBitmapToFile(String appID, Bitmap bitmap, String imgType, String imageName) {
        String absolutePath = null;
        if (bitmap == null) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File dir = new File(appID + "" + imgType);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir.getAbsoluteFile() + "" + imageName);
            // createNewFile only makes an empty file when none exists. An existing file is
            // truncated by the FileOutputStream that follows, so saving twice with the same name
            // overwrites the first file.
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 80 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            fileOutputStream.flush();
            // The path is recorded only after compress and flush return without throwing; if
            // either fails, null is returned.
            absolutePath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not writing succeeded. A failure while closing is
            // printed and does not change the returned path.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return absolutePath;
    }

    /**
     * Decodes with a fixed maxSize of 150 and saves through the internal-directory variant. The
     * bitmap is recycled right after saving, so its pixels are freed before the path is returned.
     * A failed decode returns null and writes nothing.
     */
    public static String decodeAndSave(String path, BitmapFactory.Options options, float scale, String imageName, String appID) {
        Bitmap decodeSampledBitmap = decodeSampledBitmap(path, options, 150, scale);
        if (decodeSampledBitmap != null) {
            String savedPath = saveBitmapToInternal(appID, decodeSampledBitmap, imageName);
            decodeSampledBitmap.recycle();
            return savedPath;
        }
        return null;
    }

    /**
     * Uses the same write path as saveBitmap, with table entry 1 as the directory segment.
     */
    public static synchronized String saveBitmapToExternal(String appID, Bitmap bitmap, String imageName) {
        return saveBitmapToFile(appID, bitmap, STRINGS[1], imageName);
    }

    /**
     * Uses the same write path as saveBitmap, with table entry 0 as the directory segment.
     */
    private static synchronized String saveBitmapToInternal(String appID, Bitmap bitmap, String imageName) {
        return saveBitmapToFile(appID, bitmap, STRINGS[0], imageName);
    }

    /**
     * Assigned once by the static initializer. Entries 0 to 2 are the directory segments for the
     * three save variants, and entries 3 to 8 are the arguments of the Logger.debug calls in
     * computeSampleSize.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table.
    static {
        // Nine slots are filled in index order, one decoded string per pass of the outer loop.
        String[] strs = new String[9];
        String s = "";
        int step = -1;
        int index = 0;
        decode:
        while (true) {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean xorNext = length <= 1;
            while (true) {
                if (xorNext) {
                    int keyPos = pos;
                    while (true) {
                        char c = chars[pos];
                        // Each char is XORed with a key chosen by its position modulo 5, so the
                        // same five keys repeat along the string.
                        int key = 41;
                        switch (keyPos % 5) {
                            case 0:
                                key = 56;
                                break;
                            case 1:
                                key = 69;
                                break;
                            case 2:
                            case 3:
                                break;
                            default:
                                key = 15;
                                break;
                        }
                        chars[pos] = (char) (c ^ key);
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    xorNext = false;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // step drives a fixed sequence. The default branch (step -1) stores slot 0,
                    // and each case then stores its slot and moves step and index on by one. Case
                    // 7 stores slot 8 and publishes the array as STRINGS.
                    switch (step) {
                        case 0:
                            strs[index] = decoded;
                            s = "";
                            step = 1;
                            index = 2;
                            continue decode;
                        case 1:
                            strs[index] = decoded;
                            s = "";
                            step = 2;
                            index = 3;
                            continue decode;
                        case 2:
                            strs[index] = decoded;
                            s = "";
                            step = 3;
                            index = 4;
                            continue decode;
                        case 3:
                            strs[index] = decoded;
                            s = "";
                            step = 4;
                            index = 5;
                            continue decode;
                        case 4:
                            strs[index] = decoded;
                            s = "";
                            step = 5;
                            index = 6;
                            continue decode;
                        case 5:
                            strs[index] = decoded;
                            s = "";
                            step = 6;
                            index = 7;
                            continue decode;
                        case 6:
                            strs[index] = decoded;
                            index = 8;
                            s = "";
                            step = 7;
                            continue decode;
                        case 7:
                            strs[index] = decoded;
                            STRINGS = strs;
                            break decode;
                        default:
                            strs[index] = decoded;
                            s = "";
                            step = 0;
                            index = 1;
                            continue decode;
                    }
                }
                xorNext = true;
            }
        }
    }
}
