/*
 * Creates and caches the one backend client, sets up how its JSON is read and written, and hands
 * it to callers through getInstance(). The client id and secret come from preferences, or from
 * string resources when those are unset, and are read once per client. Retrofit callbacks run on
 * the main thread. createGson() can also be called on its own to get the same JSON handling
 * outside Retrofit.
 */
package com.android.vivino.retrofit;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.vivino.MainApplication;
import com.android.vivino.database.AuthService;
import com.android.vivino.database.RequestHeaders;
import com.android.vivino.databasemanager.converters.WineTypeConverter;
import com.android.vivino.databasemanager.othermodels.WineType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.soltator.checkout.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: one Retrofit service in {@link #service}, built for the base address kept
 * in the preference {@link #PREF_BASE_URL}. When that setting changes, the next getInstance()
 * builds a new client for it. Every request carries RequestHeaders.getHeaders(), after an expired
 * session is refreshed.
 */
public class ApiClient {
    /**
     * This key has no default: while it is unset or empty, isConfigured() is false and
     * getInstance() throws.
     */
    public static final String PREF_BASE_URL = "pref_key_api_base_url";
    /**
     * When this preference is unset, the constructor falls back to the string resource
     * api_client_id.
     */
    public static final String PREF_CLIENT_ID = "pref_key_api_client_id";
    public static final String PREF_CLIENT_SECRET = "pref_key_api_client_secret";

    /**
     * parseDate tries these patterns in this order, so a value with milliseconds matches the first
     * one and a value with only a day matches the last. Dates are written with the entry at index
     * 1, which has seconds and no milliseconds.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};

    /**
     * Replaced only inside the synchronized getInstance(), whenever the stored address differs
     * from this client's baseUrl.
     */
    private static ApiClient instance;

    public final ApiService service;
    /**
     * Read only in the constructor, so a new id or secret in preferences takes effect only when
     * the base address changes and a new client is built.
     */
    public final String clientId;
    public final String clientSecret;
    public final String baseUrl;
    public final Gson gson;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        SharedPreferences preferences = getPreferences();
        clientId = preferences.getString(PREF_CLIENT_ID, MainApplication.getAppContext().getString(R.string.api_client_id));
        clientSecret = preferences.getString(PREF_CLIENT_SECRET, MainApplication.getAppContext().getString(R.string.api_client_secret));
        // The same configuration as createGson(), so any Gson that calls outside Retrofit use
        // reads and writes values the same way.
        gson = createGson();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // A session past its stored expiry is renewed first (not for the token request
                // itself), so the request goes out with the new Authorization header.
                SharedPreferences preferences = MainApplication.getPreferences();
                // With no refresh token there is no session to renew, so the request goes out with
                // whatever headers RequestHeaders has.
                String refreshToken = preferences.getString(MainApplication.PREF_REFRESH_TOKEN, null);
                // The token path is excluded because refreshing goes through oauth/token itself
                // and would loop. The expiry is compared in seconds. A missing expiry defaults to
                // Long.MAX_VALUE and is never treated as expired.
                if (refreshToken != null && !chain.request().url().encodedPath().endsWith("/oauth/token")
                        && preferences.getLong(MainApplication.PREF_TOKEN_EXPIRES, Long.MAX_VALUE) < System.currentTimeMillis() / 1000) {
                    AuthService.refreshSession(refreshToken);
                }
                Request.Builder request = chain.request().newBuilder();
                // The headers are read after any refresh. header() replaces any earlier value with
                // the same name instead of adding a second one.
                Map<String, String> headers = new HashMap<>(RequestHeaders.getHeaders());
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            }
        }).build();
        // Retrofit resolves the relative paths in ApiService against the base. Without the
        // trailing slash, "users/me" would replace the last path segment of the base instead of
        // going under it.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);
    }

    /**
     * Lets callers check for an address first; getInstance() throws when it is missing.
     */
    public static boolean isConfigured() {
        return !TextUtils.isEmpty(MainApplication.getPreferences().getString(PREF_BASE_URL, null));
    }

    /**
     * @throws IllegalStateException when no base address is set
     */
    public static synchronized ApiClient getInstance() {
        // The preference is read on every call, so a changed address is picked up on the next call
        // without a restart.
        String baseUrl = MainApplication.getPreferences().getString(PREF_BASE_URL, null);
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("No backend address set in the preference " + PREF_BASE_URL);
        }
        // This is a plain string comparison, so the same address with and without a trailing slash
        // still counts as a change and builds a new client.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return MainApplication.getPreferences();
    }

    /**
     * Gson as the backend writes JSON: Uris as strings, dates in UTC, wine types as numbers.
     */
    public static Gson createGson() {
        // Uri uses hierarchy adapters because parsed Uris are concrete subclasses of the abstract
        // Uri. The Date adapters match only java.util.Date itself. Wine types go over the wire as
        // integers through WineTypeConverter.
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(Uri.class, (JsonDeserializer<Uri>) (json, type, context) -> Uri.parse(json.getAsString()))
                .registerTypeHierarchyAdapter(Uri.class, (JsonSerializer<Uri>) (uri, type, context) -> new JsonPrimitive(uri.toString()))
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> parseDate(json.getAsString()))
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(dateFormat(DATE_FORMATS[1]).format(date)))
                .registerTypeAdapter(WineType.class, (JsonDeserializer<WineType>) (json, type, context) -> WineTypeConverter.fromInteger(json.getAsInt()))
                .registerTypeAdapter(WineType.class, (JsonSerializer<WineType>) (wineType, type, context) -> new JsonPrimitive(WineTypeConverter.toInteger(wineType)))
                .create();
    }

    /**
     * Each pattern gets its own formatter. The first pattern that parses wins, and if none does,
     * the JsonParseException fails the whole response being read.
     */
    private static Date parseDate(String value) {
        for (String format : DATE_FORMATS) {
            try {
                return dateFormat(format).parse(value);
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new JsonParseException("Unparseable date: " + value);
    }

    /**
     * A new instance is made on each call because SimpleDateFormat is not thread-safe. Locale.US
     * keeps the digits independent of the device locale. UTC is set because the 'Z' in the
     * patterns is a quoted literal and carries no zone.
     */
    private static SimpleDateFormat dateFormat(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }
}
