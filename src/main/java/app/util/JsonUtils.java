/*
 * Converts between objects, JSON strings and OkHttp request bodies with Gson, creating a new Gson
 * for every call, so no state is shared between conversions.
 */
package app.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonUtils {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toRequestBody(Map<String, Object> params) {
        String json = toJson(params);
        // The body is labelled as UTF-8 JSON with the fixed media type above.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        return body;
    }

    public static <T> List<T> parseList(String str, Class<T[]> clazz) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and malformed JSON throws a
        // JsonSyntaxException that is not caught here.
        T[] array = gson.fromJson(str, clazz);
        // A null array becomes an empty list, and a parsed array is copied into an ArrayList so
        // callers can add or remove items.
        List list = array == null ? new ArrayList() : new ArrayList(Arrays.asList(array));
        return list;
    }

    public static <T> String toJson(T t) {
        Gson gson = new Gson();
        String json = gson.toJson(t);
        return json;
    }

    public static <T> String listToJson(List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

}
