/*
 * Builds file-system paths for app and picture storage and performs the file work that goes with
 * them: writing a bitmap, copying, reading whole files and deleting trees. The static initializer
 * fills the STRINGS table and then derives pictureDirSuffix, appDirSuffix and externalRoot, and
 * every path builder depends on those values. Most image paths go through joinPath, which adds
 * table entry 9 under the root and then the non-empty segments in order. Errors are mostly logged
 * or printed rather than thrown, and copyFile is the only method that lets an IOException reach
 * the caller.
 */
package cn.zensaro.storage;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.zensaro.common.log.Logger;

public final class FileUtil {
    /**
     * Eleven entries, assigned once. Entry 0 is also the middle segment of both directory suffixes
     * and entry 9 is the first segment joinPath adds. Entries 2 to 6 are passed to Logger.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table and builds the directory suffixes.
    static {
        // Uses a five-position XOR cycle with this class's own keys. step walks the slots in
        // order: the default branch stores slot 0 and case 9 stores slot 10.
        String[] strs = new String[11];
        String s = "";
        // suffixStep is -1 while the first suffix is decoded and 0 for the second, which is how
        // the loop tells pictureDirSuffix apart from appDirSuffix.
        int suffixStep = -1;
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
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 111;
                                break;
                            case 1:
                                key = 81;
                                break;
                            case 2:
                                key = 10;
                                break;
                            case 3:
                                key = 39;
                                break;
                            default:
                                key = 31;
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
                            s = "";
                            step = 7;
                            index = 8;
                            continue decode;
                        case 7:
                            strs[index] = decoded;
                            index = 9;
                            s = "";
                            step = 8;
                            continue decode;
                        case 8:
                            strs[index] = decoded;
                            s = "";
                            step = 9;
                            index = 10;
                            continue decode;
                        case 9: {
                            strs[index] = decoded;
                            STRINGS = strs;
                            // Both suffixes have the form separator + STRINGS[0] + separator +
                            // decoded piece. The builder is rebuilt with the same prefix before
                            // the second piece is appended.
                            StringBuilder builder = new StringBuilder();
                            builder.append(File.separator);
                            builder.append(STRINGS[0]);
                            builder.append(File.separator);
                            String suffix = "";
                            while (true) {
                                char[] suffixChars = suffix.toCharArray();
                                int suffixLength = suffixChars.length;
                                int suffixPos = 0;
                                boolean suffixXorNext = suffixLength <= 1;
                                while (true) {
                                    if (suffixXorNext) {
                                        int suffixKeyPos = suffixPos;
                                        while (true) {
                                            char c = suffixChars[suffixPos];
                                            int key;
                                            switch (suffixKeyPos % 5) {
                                                case 0:
                                                    key = 111;
                                                    break;
                                                case 1:
                                                    key = 81;
                                                    break;
                                                case 2:
                                                    key = 10;
                                                    break;
                                                case 3:
                                                    key = 39;
                                                    break;
                                                default:
                                                    key = 31;
                                                    break;
                                            }
                                            suffixChars[suffixPos] = (char) (c ^ key);
                                            suffixKeyPos++;
                                            if (suffixLength != 0) {
                                                break;
                                            }
                                            suffixPos = suffixLength;
                                        }
                                        suffixPos = suffixKeyPos;
                                        suffixXorNext = false;
                                        continue;
                                    }
                                    if (suffixLength <= suffixPos) {
                                        String decodedSuffix = new String(suffixChars).intern();
                                        // The first pass stores the picture suffix and leaves only
                                        // the innermost loop, so the enclosing loop starts again
                                        // with the next piece. The second pass stores the app
                                        // suffix, reads externalRoot and exits the whole
                                        // initializer, so execution never falls from case 9 into
                                        // the default branch.
                                        if (suffixStep != 0) {
                                            pictureDirSuffix = builder.append(decodedSuffix).toString();
                                            builder = new StringBuilder();
                                            builder.append(File.separator);
                                            builder.append(STRINGS[0]);
                                            builder.append(File.separator);
                                            suffix = "";
                                            suffixStep = 0;
                                            break;
                                        }
                                        appDirSuffix = builder.append(decodedSuffix).toString();
                                        // Concatenating with an empty string turns the File from
                                        // Environment.getExternalStorageDirectory() into its path
                                        // string.
                                        externalRoot = Environment.getExternalStorageDirectory() + "";
                                        break decode;
                                    }
                                    suffixXorNext = true;
                                }
                            }
                        }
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
    /**
     * Public and non-final, so any code can reassign it after the initializer has set it.
     */
    public static String externalRoot;
    private static String pictureDirSuffix;
    /**
     * Being final, it must be assigned exactly once, which the second suffix pass does. appRoot
     * appends it to a caller's root.
     */
    private static final String appDirSuffix;

    /**
     * Writes bitmap as a PNG at quality 100 and returns the File, or null when either argument is
     * null. The File is returned whether or not the write succeeded, because an IOException is
     * logged and not rethrown. Parent directories are created only when the target does not exist
     * yet, and an existing file is overwritten.
     */
    public static File writeBitmapToFile(Bitmap bitmap, String path) {
        BufferedOutputStream bufferedOutputStream = null;
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
        } catch (IOException e) {
            Logger.error(STRINGS[3], STRINGS[4], e);
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Logger.debug(STRINGS[3], e.getMessage(), e);
                }
            }
        }
        return file;
    }

    /**
     * Creates dir and any missing parents, then returns a File for fileName inside it without
     * creating the file itself. The result of mkdirs is not checked.
     */
    public static File createFileInDir(String dir, String fileName) {
        File file = new File(dir);
        if (!file.exists())
            file.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * Starts with root + separator + STRINGS[9], then appends separator + segment for each segment
     * that is neither null nor empty, keeping their order. Example: joinPath("/r", "u", null,
     * "a.png") gives "/r/" + STRINGS[9] + "/u/a.png", with the null segment dropped.
     */
    private static String joinPath(String str, String... strings) {
        String path = str + File.separator + STRINGS[9];
        for (String s : strings) {
            if (!TextUtils.isEmpty(s)) {
                path += File.separator + s;
            }
        }
        return path;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. A failed
     * delete is logged with its path, and the walk goes on with the remaining entries.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Logger.debug(STRINGS[3], STRINGS[2] + file);
        }
    }

    /**
     * Copies src to dest through a 1 KB buffer. dest's parent directories are created when dest
     * does not exist, and dest is overwritten when it does. Any IOException propagates, and both
     * streams are closed in finally, input first.
     */
    public static void copyFile(File src, File dest) throws IOException {
        Logger.debug(STRINGS[3], STRINGS[6] + src + STRINGS[5] + dest);
        if (!dest.exists()) {
            (dest.getParentFile()).mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while (true) {
                // read returns -1 at end of file, which ends the loop. A count of 0 does not occur
                // here because the buffer is never empty.
                if (((length = in.read(buffer)) > 0)) {
                    out.write(buffer, 0, length);
                } else {
                    break;
                }
            }

        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Deletes root/STRINGS[9]/userID/cacheID/imgName+imgType, or the directory tree at that path,
     * through deleteRecursively. An empty or null userID or cacheID is skipped by joinPath.
     * imgName may be empty but not null, and imgType must be non-empty for the path to be built.
     */
    public static void deleteFileAt(String root, String userID, String imgName, String imgType, String cacheID) {
        String fullPath = "";
        if (!TextUtils.isEmpty(imgType) && imgName != null) {
            fullPath = joinPath(root, userID, cacheID, imgName + "" + imgType);
        }
        deleteRecursively(new File(fullPath));
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and returns its bytes. It returns null when
     * the file is missing or a read fails, and the exception is printed.
     */
    public static byte[] readFileBytes(String name) {
        try {
            File file = new File(name);
            FileInputStream inputStream = new FileInputStream(file);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                out.write(b, 0, n);
            }
            inputStream.close();
            out.close();

            // toByteArray still works after close because closing a ByteArrayOutputStream has no
            // effect.
            return out.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No separator is added because appDirSuffix already starts with File.separator. Example: root
     * "/sd" gives "/sd/" + STRINGS[0] + "/" + the app piece.
     */
    public static String appRoot(String root) {
        return root + appDirSuffix;
    }

    /**
     * Adds userID as one more directory level under appRoot.
     */
    public static String appFilePath(String root, String userID) {
        return appRoot(root) + File.separator + userID;
    }

    /**
     * Returns "" unless imgType is non-empty and imgName is non-null. The name-plus-type segment
     * is followed by STRINGS[0] and STRINGS[10], so the image name becomes a directory level.
     * Example: userID u, cacheID c, imgName a and imgType .png give
     * root/STRINGS[9]/u/c/a.png/STRINGS[0]/STRINGS[10].
     */
    public static String getAppImagePath(String root, String userID, String imgName, String imgType, String cacheID) {
        if (!TextUtils.isEmpty(imgType) && imgName != null) {
            String fullPath = "";
            fullPath = joinPath(root, userID, cacheID, imgName + "" + imgType, STRINGS[0], STRINGS[10]);
            return fullPath;
        }
        return "";
    }

    /**
     * Builds the picture root the same way appRoot does, but with pictureDirSuffix.
     */
    public static String pictureRoot(String root) {
        return root + pictureDirSuffix;
    }

    /**
     * Adds userID as one more directory level under pictureRoot.
     */
    public static String pictureFilePath(String root, String userID) {
        return pictureRoot(root) + File.separator + userID;
    }

    /**
     * Identical to getAppImagePath except that the last segment is STRINGS[1].
     */
    public static String getPictureImagePath(String root, String userID, String imgName, String imgType, String cacheID) {
        if (!TextUtils.isEmpty(imgType) && imgName != null) {
            String fullPath = "";
            fullPath = joinPath(root, userID, cacheID, imgName+"" + imgType, STRINGS[0], STRINGS[1]);
            return fullPath;
        }
        return "";
    }

    /**
     * Uses the same guard but returns only root/STRINGS[9]. userID, imgName, imgType and cacheID
     * only decide whether "" is returned.
     */
    public static String getDefaultPath(String root, String userID, String imgName, String imgType, String cacheID) {
        if (!TextUtils.isEmpty(imgType) && imgName != null) {
            String fullPath = "";
            fullPath = joinPath(root);
            return fullPath;
        }
        return "";
    }

    /**
     * Returns the same result as getDefaultPath for every input.
     */
    public static String getFallbackPath(String root, String userID, String imgName, String imgType, String cacheID) {
        if (!TextUtils.isEmpty(imgType) && imgName != null) {
            String fullPath = "";
            fullPath = joinPath(root);
            return fullPath;
        }
        return "";
    }
}
