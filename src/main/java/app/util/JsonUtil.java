package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Throws JsonParseException when json is malformed or does not fit type.
     */
    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * The value under key as text, so 3 and "3" both give "3"; defaultValue when the key is absent
     * or null.
     */
    public static Object getValue(String json, String key, Object defaultValue) {
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
