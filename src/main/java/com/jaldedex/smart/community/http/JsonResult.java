/*
 * Holds one parsed API response: a string status code, a message, a success flag and an untyped
 * result that JsonUtil converts to a concrete type on demand.
 */
package com.jaldedex.smart.community.http;

import com.jaldedex.smart.community.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

/**
 * Json返回处理
 */
public class JsonResult<T> {
    public String statusCode;

    public String message;
    public boolean success;

    public T result;

    public JsonResult() {
    }

    public JsonResult(String statusCode, String message, T result) {
        this.statusCode = statusCode;
        this.message = message;
        this.result = result;
    }

    /**
     * This method's own T shadows the class parameter, so the returned type follows the argument,
     * not JsonResult's T.
     */
    public <T> T get(Class<T> classOfT) {
        return JsonUtil.fromObject(result, classOfT);
    }

    public <T> T get(TypeToken<T> typeOfT) {
        return JsonUtil.fromObject(result, typeOfT);
    }

    /**
     * Returns null at once when result is null, otherwise converts the same way as get.
     */
    public <T> T getDecrypt(Class<T> classOfT) {
        if (result == null)
            return null;
        return get(classOfT);
    }

    public <T> T getDecrypt(TypeToken<T> typeOfT) {
        if (result == null)
            return null;
        return get(typeOfT);
    }

    /**
     * Only the exact string "200" counts as success; the success field is not checked, and a null
     * code gives false.
     */
    public boolean isOk() {
        return "200".equals(statusCode);
    }

    /**
     * A null result gives the text "null".
     */
    public String getData() {
        return String.valueOf(result);
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    public static JsonResult fromString(String jsonString) {
        if (jsonString == null) return null;
        return JsonUtil.fromJson(jsonString, JsonResult.class);
    }
}
