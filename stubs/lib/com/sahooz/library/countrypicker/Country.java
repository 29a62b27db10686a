// Stand-in for the CountryPicker library (com.sahooz.library.countrypicker), written for this
// project. It holds a short built-in list of countries and their calling codes.
package com.sahooz.library.countrypicker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Country {

    private static final String LIST = "["
            + "{\"code\":86,\"en\":\"China\",\"zh\":\"\\u4e2d\\u56fd\",\"tw\":\"\\u4e2d\\u570b\"},"
            + "{\"code\":852,\"en\":\"Hong Kong\",\"zh\":\"\\u9999\\u6e2f\",\"tw\":\"\\u9999\\u6e2f\"},"
            + "{\"code\":853,\"en\":\"Macao\",\"zh\":\"\\u6fb3\\u95e8\",\"tw\":\"\\u6fb3\\u9580\"},"
            + "{\"code\":886,\"en\":\"Taiwan\",\"zh\":\"\\u53f0\\u6e7e\",\"tw\":\"\\u53f0\\u7063\"},"
            + "{\"code\":1,\"en\":\"United States\",\"zh\":\"\\u7f8e\\u56fd\",\"tw\":\"\\u7f8e\\u570b\"},"
            + "{\"code\":44,\"en\":\"United Kingdom\",\"zh\":\"\\u82f1\\u56fd\",\"tw\":\"\\u82f1\\u570b\"},"
            + "{\"code\":81,\"en\":\"Japan\",\"zh\":\"\\u65e5\\u672c\",\"tw\":\"\\u65e5\\u672c\"},"
            + "{\"code\":82,\"en\":\"South Korea\",\"zh\":\"\\u97e9\\u56fd\",\"tw\":\"\\u97d3\\u570b\"},"
            + "{\"code\":65,\"en\":\"Singapore\",\"zh\":\"\\u65b0\\u52a0\\u5761\",\"tw\":\"\\u65b0\\u52a0\\u5761\"},"
            + "{\"code\":60,\"en\":\"Malaysia\",\"zh\":\"\\u9a6c\\u6765\\u897f\\u4e9a\",\"tw\":\"\\u99ac\\u4f86\\u897f\\u4e9e\"},"
            + "{\"code\":61,\"en\":\"Australia\",\"zh\":\"\\u6fb3\\u5927\\u5229\\u4e9a\",\"tw\":\"\\u6fb3\\u5927\\u5229\\u4e9e\"},"
            + "{\"code\":49,\"en\":\"Germany\",\"zh\":\"\\u5fb7\\u56fd\",\"tw\":\"\\u5fb7\\u570b\"},"
            + "{\"code\":33,\"en\":\"France\",\"zh\":\"\\u6cd5\\u56fd\",\"tw\":\"\\u6cd5\\u570b\"}"
            + "]";

    /** The list from the last load, which PickActivity shows. */
    static final List<Country> loaded = new ArrayList<>();

    public final int code;
    public final String name;

    Country(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * context is not used here, because the list is parsed from the string above on every call,
     * while the library reads its full country list from the app's assets.
     */
    public static List<Country> load(Context context, Language language) throws IOException, JSONException {
        JSONArray array = new JSONArray(LIST);
        List<Country> countries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            countries.add(new Country(item.getInt("code"), item.getString(language.key)));
        }
        synchronized (loaded) {
            loaded.clear();
            loaded.addAll(countries);
        }
        return countries;
    }
}
