/*
 * Wraps two Gson instances created when the class loads: gson maps every field, while exposedGson
 * maps only fields that carry the Expose annotation. toJsonTree and the methods with Exposed in
 * their names use exposedGson. fromJson, fromJsonElement, fromJsonMap and toJson use gson, so a
 * tree from toJsonTree holds only exposed fields even though fromJsonElement reads it with the
 * full mapping. fromJsonArray builds on fromJson and a caller-supplied Parser to turn each array
 * element into an object.
 */
package cn.zensaro.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import cn.zensaro.common.log.Logger;

public final class JsonUtil {
    private static Gson gson;
    private static Gson exposedGson;
    /**
     * Two entries, used only as the arguments of the warning in fromJsonArray.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table and creates the Gson instances.
    static {
        // Decodes two entries with a five-key XOR cycle. The first pass (step -1) stores slot 0
        // and loops again. The second pass stores slot 1, publishes the table and then builds both
        // Gson instances.
        String[] strs = new String[2];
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
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 7;
                                break;
                            case 1:
                                key = 87;
                                break;
                            case 2:
                                key = 70;
                                break;
                            case 3:
                                key = 112;
                                break;
                            default:
                                key = 106;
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
                    if (step != 0) {
                        strs[index] = decoded;
                        s = "";
                        step = 0;
                        index = 1;
                        break;
                    }
                    strs[index] = decoded;
                    STRINGS = strs;
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gson = gsonBuilder.create();
                    // excludeFieldsWithoutExposeAnnotation makes this instance skip every field
                    // without Expose, when reading as well as when writing.
                    exposedGson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
                    break decode;
                }
                xorNext = true;
            }
        }
    }

    public static JsonElement toJsonTree(Object src) {
        return exposedGson.toJsonTree(src);
    }

    public static <T> T fromJsonElement(JsonElement jsonElement, TypeToken<T> typeOfT) {
        return gson.fromJson(jsonElement, typeOfT.getType());
    }

    public static <T> T fromJsonElement(JsonElement jsonElement, Class<T> clazz) {
        return gson.fromJson(jsonElement, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeOfT) {
        return gson.fromJson(json, typeOfT.getType());
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Parses json as a JsonArray with gson, then turns each element back into a string and hands
     * it to parser, keeping array order. Returns null when the input parses to null, as Gson does
     * for empty input, or when parser returns null for any element. It also returns null, after
     * logging a warning, when anything throws, including malformed JSON or input that is not an
     * array. An empty array gives an empty collection.
     */
    public static <T> Collection<T> fromJsonArray(String json, Parser<T> parser) {
        try {
            final JsonArray array = fromJson(json, JsonArray.class);
            if (array == null) {
                return null;
            }
            final Collection<T> result = new ArrayList<T>();
            for (JsonElement element : array) {
                final T data = parser.fromJson(element.toString());
                if (data == null) {
                    return null;
                }
                result.add(data);
            }
            return result;
        } catch (Exception ex) {
            Logger.warn(STRINGS[1], STRINGS[0] + ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the Map<String, String> type that erasure would
     * otherwise lose. Malformed input throws JsonSyntaxException to the caller.
     */
    public static Map<String, String> fromJsonMap(String json) throws JsonSyntaxException {
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static <T> T fromExposedJson(String json, TypeToken<T> typeOfT) {
        return exposedGson.fromJson(json, typeOfT.getType());
    }

    public static <T> T fromExposedJson(String json, Class<T> classOfT) {
        return exposedGson.fromJson(json, classOfT);
    }

    public static String toExposedJson(Object obj) {
        return exposedGson.toJson(obj);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public interface Parser<T> {
        T fromJson(String json);
    }
}
