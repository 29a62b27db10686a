// Stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), written for this project.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Keeps cookies in SharedPreferences as "scheme\ndomain\nSet-Cookie text". */
public class SharedPrefsCookiePersistor {

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String[] parts = String.valueOf(value).split("\n", 3);
            if (parts.length < 3) {
                continue;
            }
            // A URL on the cookie's scheme and domain; the stored text carries its path.
            HttpUrl url = new HttpUrl.Builder().scheme(parts[0]).host(parts[1]).build();
            Cookie cookie = Cookie.parse(url, parts[2]);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // Each entry holds the cookie's scheme, its domain and its Set-Cookie text, stored
            // under the cache key; the library instead stores a serialized cookie under a key
            // built from its URL and name.
            editor.putString(SetCookieCache.key(cookie),
                    (cookie.secure() ? "https" : "http") + "\n" + cookie.domain() + "\n" + cookie);
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.apply();
    }
}
