/*
 * Keeps an Android Context for subclasses, offers static JSON-to-object helpers that hand off to
 * JsonUitl, and reads org.json fields with fixed fallbacks when a key is absent or JSON null.
 */
package com.britenor.newcfdx.presenter;

import android.content.Context;

import com.britenor.newcfdx.util.JsonUitl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActionImpl {
    public Context context;

    public BaseActionImpl(Context context) {
        this.context = context;
    }

    /**
     * cls.cast returns null unchanged and throws ClassCastException if JsonUitl yields an object
     * of another type.
     */
    public static <T> T JSONToObj(String json, Class<T> cls)
    {
        return cls.cast(JsonUitl.stringToObject(json,cls));
    }

    public static <T> List<T> readJson2Array(String json,Class<T> cls)
    {
        return JsonUitl.stringToList(json,cls);
    }

    /**
     * isNull is true for a missing key or JSON null, giving "", -1 or false in the three readers;
     * a present value of the wrong type still throws JSONException.
     */
    protected String getString(JSONObject json, String key) throws JSONException {
        if (json.isNull(key))
            return "";
        else
            return json.getString(key);
    }

    protected int getInt(JSONObject json, String key) throws JSONException {
        if (json.isNull(key))
            return -1;
        else
            return json.getInt(key);
    }

    protected boolean getBoolean(JSONObject json, String key) throws JSONException {
        if (json.isNull(key))
            return false;
        else
            return json.getBoolean(key);
    }

}
