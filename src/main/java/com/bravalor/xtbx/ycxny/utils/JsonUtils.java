package com.bravalor.xtbx.ycxny.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    private static Gson gson = new Gson();

    /**
     * 解析失败或格式不符时返回 null
     */
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String createJsonString(Object object) {
        return gson.toJson(object);
    }
}
