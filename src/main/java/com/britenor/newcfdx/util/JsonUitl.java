/*
 * Converts between Java objects and JSON text with Gson, and turns a JSON array into a typed list.
 * The single-object methods share one static Gson instance.
 */
package com.britenor.newcfdx.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Object - Json 之间转换
 */
public class JsonUitl {

    private static Gson mGson = new Gson();

    /**
     * json -> object
     */
    public static Object stringToObject(String json, Class cls) {
        // The return type is plain Object, so callers must cast; the result is an instance of cls
        // when parsing succeeds.
        return mGson.fromJson(json, cls);
    }

    /**
     * object -> json_string
     */
    public static <T> String objectToString(T obj) {
        return mGson.toJson(obj);
    }

    /**
     * 解析一个Json数组
     */
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // Each element is converted on its own against cls, so the list holds real T instances
        // rather than generic maps. getAsJsonArray throws when the text is not a JSON array.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }
}
