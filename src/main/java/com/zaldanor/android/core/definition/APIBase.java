/*
 * Gives API messages a response timestamp and static converters that the Kotlin model support also
 * calls. The converters are a lenient truth test for JSON values and a recursive conversion of
 * org.json objects and arrays into HashMaps and ArrayLists of plain values. The protected instance
 * methods only delegate to the static ones.
 */
package com.zaldanor.android.core.definition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the API messages: the time of the last successful response and the JSON helpers the
 * generated updateWithJson bodies use.
 */
public abstract class APIBase implements Serializable {
    protected Date _response_at;

    /** true/false, or a number (non-zero is true), or the text "true"/"1". */
    protected boolean parseBoolean(JSONObject obj, String key) {
        return toBoolean(obj.opt(key));
    }

    protected Map<String, Object> jsonObjectToMap(JSONObject obj) {
        return toMap(obj);
    }

    static boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        // Any non-zero number counts as true, for example 0.5 or -1.
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        // "true" is matched ignoring case but "1" exactly, so "TRUE" is true and "1.0" is false; a
        // missing key arrives as null and gives false.
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    static Map<String, Object> toMap(JSONObject obj) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = toPlain(obj.opt(key));
            // JSON null fields are dropped from maps, while inside arrays they stay as null
            // elements.
            if (value != null) map.put(key, value);
        }
        return map;
    }

    static Object toPlain(Object value) {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toPlain(array.opt(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
