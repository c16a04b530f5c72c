/*
 * Wraps one shared Gson instance and org.json to convert between JSON strings, objects, trees and
 * maps. It also has helpers that read typed values out of the Map<String, Object> form that toMap
 * produces. The string-parsing methods return null instead of throwing on empty input, a null type
 * or malformed JSON. The fromObject and toMap conversions let Gson exceptions propagate.
 */
package com.jaldedex.smart.community.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // A field declared as JsonObject gets the parsed element itself, so a non-object value
        // there fails in getAsJsonObject with an IllegalStateException.
        builder.registerTypeAdapter(JsonObject.class, new JsonDeserializer<Object>() {
            @Override
            public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                return json.getAsJsonObject();
            }
        });
        // HTML escaping is off, so characters such as <, > and = are written literally rather than
        // as unicode escapes.
        gson = builder.disableHtmlEscaping().create();
    }

    /**
     * A null object yields null, not the string "null".
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same rules as the Class overload but does not print the syntax error. The
     * TypeToken carries generic types such as List<Foo>.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (StringUtil.isEmpty(json) || typeToken == null) {
            return null;
        }
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (StringUtil.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Goes through a JSON tree, and with Gson's default handling of untyped maps, numbers come
     * back as Double; getLong and getLongList convert them.
     */
    public static Map<String, Object> toMap(Object obj) {
        JsonElement jsonElement = gson.toJsonTree(obj);
        return gson.fromJson(jsonElement, Map.class);
    }

    /**
     * Converts between types by serializing to a tree and reading it back, so only fields that
     * Gson matches by name carry over.
     */
    public static <T> T fromObject(Object object, Class<T> clazz) {
        JsonElement jsonElement = gson.toJsonTree(object);
        return gson.fromJson(jsonElement, clazz);
    }

    public static <T> T fromObject(Object object, TypeToken<T> typeToken) {
        JsonElement jsonElement = gson.toJsonTree(object);
        return gson.fromJson(jsonElement, typeToken.getType());
    }

    /**
     * 从map中获取map字段
     */
    public static Map<String, Object> getMap(Map<String, Object> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        Object value = map.get(key);
        if (value instanceof Map) {
            return (Map) value;
        }
        return null;
    }

    /**
     * 从map中获取long字段
     */
    public static Long getLong(Map<String, Object> map, String key) {
        // Numbers are truncated by longValue, so 3.9 becomes 3. Other values go through
        // Long.parseLong: "42" gives 42, while "4.2" or "abc" give null.
        if (map == null || key == null) {
            return null;
        }
        Object value = map.get(key);
        if (value == null) {
            return null;
        }

        if (value instanceof Number) {
            return ((Number) value).longValue();
        }

        try {
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 从map中获取long数组
     */
    public static List<Long> getLongList(Map<String, Object> map, String key) {
        // The missing cases return the shared immutable Collections.EMPTY_LIST, so callers must
        // not add to it. A value that is a list always comes back as a new ArrayList.
        if (map == null || key == null) {
            return Collections.EMPTY_LIST;
        }
        Object value = map.get(key);
        if (value == null) {
            return Collections.EMPTY_LIST;
        }

        if (value instanceof List) {
            @SuppressWarnings("all")
            List items = ((List) value);
            List<Long> result = new ArrayList<Long>();
            for (Object item : items) {
                // Non-numeric items are skipped, so ["1", 2] yields [2].
                if (item instanceof Number) {
                    result.add(((Number) item).longValue());
                }
            }
            return result;
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Looks up a top-level key only. Returns null for empty input, an absent key or unparsable
     * JSON, and org.json's JSONObject.NULL when the key holds a JSON null.
     */
    public static Object findObject(String jsonString, String key) {
        Object result = null;
        if (StringUtil.isEmpty(jsonString) || StringUtil.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.has(key)) {
                return null;
            }
            result = jsonObject.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
