/*
 * Static helpers: SQL selection strings for queries with bound or inline arguments, an MD5 hex
 * digest of a password, parsing of update JSON, and paths under the signed-in user's folder.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;

import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.httptask.task.JsonModels;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

// Builders of SQL selections, and small helpers for text, paths and event payloads.
public final class ColumnUtil {

    private ColumnUtil() {
    }

    // "a=? AND b=?" for the given columns.
    public static String buildColumnClause(String[] columns) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives ""; {"a","b"} gives "a=? AND b=?", whose placeholders are bound in
        // column order.
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(columns[i]).append("=?");
        }
        return sb.toString();
    }

    public static String buildSelection(String[] columns) {
        return buildColumnClause(columns);
    }

    // "column IN (1,2,3)" for numeric ids; "" when there are none.
    public static String buildInClause(String column, Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        // The ids are written inline as numbers, not bound; null entries are skipped, e.g. column
        // uid with [3, null, 7] gives "uid IN (3,7)".
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            sb.append(id.longValue());
            first = false;
        }
        // Still first means every id was null, so "" is returned rather than "column IN ()".
        if (first) {
            return "";
        }
        return sb.append(')').toString();
    }

    // MD5 of the password, as lower-case hex.
    public static String encodePassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a signed byte into 0..255 and %02x pads it to two digits, e.g. -1
                // becomes "ff", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static JsonModels.UpdateEntity parseUpdateEntity(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON raises a JsonParseException subtype, which is answered with null just
            // like empty input.
            return new Gson().fromJson(json, JsonModels.UpdateEntity.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    // Upload destination of a media file: under the signed-in user's folder.
    public static String pathForMediaId(String mediaId) {
        // The path is relative, uid then separator then id, e.g. "1001/abc" for uid 1001 on a "/"
        // system; when signed out, the uid part is 0.
        return mediaId == null ? null : AppContext.getUid() + File.separator + mediaId;
    }

    public static String pathForFileName(String fileName) {
        return fileName == null ? null : AppContext.getUid() + File.separator + fileName;
    }
}
