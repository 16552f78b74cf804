package com.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app. Every client talks to the backend whose address comes
 * from the system property pogo91.api.url (default http://127.0.0.1:8091/). Paths of ApiInterface
 * with and without a leading "/" both resolve against that root. Replies are read either as a raw
 * ResponseBody or, for the few Map replies, through Gson. No Authorization header is added here:
 * each call passes "Token " + token itself (MyApplication.createService adds it for the calls that
 * declare none).
 */
public class APIClient {

    /** The setting holding the backend root, e.g. http://127.0.0.1:8091/ */
    public static final String API_URL_PROPERTY = "pogo91.api.url";
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8091/";
    /** The Mswipe QR merchant API is served by the same backend, under this folder. */
    private static final String MSWIPE_FOLDER = "mswipe/";

    /**
     * These values are seconds and are applied once, in getHttpClient.
     */
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 60;

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit = null;
    private static Retrofit mswipeRetrofit = null;

    /**
     * The backend root from the setting, always ending in "/", so that relative paths resolve
     * under it.
     */
    public static String getBaseUrl() {
        return urlSetting(API_URL_PROPERTY, DEFAULT_API_URL);
    }

    /** The address in the setting property (fallback when it is not set), always ending in "/". */
    private static String urlSetting(String property, String fallback) {
        String url = System.getProperty(property);
        // A blank setting counts as unset, so whitespace never becomes the base URL.
        if (url == null || url.trim().isEmpty()) {
            url = fallback;
        }
        url = url.trim();
        // Retrofit rejects a base URL that does not end in "/". The slash also keeps relative
        // paths under the last path segment instead of replacing it.
        return url.endsWith("/") ? url : url + "/";
    }

    /** The setting holding the root the report PDF/Excel exports are downloaded from. */
    public static final String REPORTS_URL_PROPERTY = "pogo91.reports.url";

    /**
     * The root of the report exports ("api/reports/..._to_pdf/"), from the setting
     * pogo91.reports.url; without it the backend root above, so no export leaves it.
     */
    public static String getReportsUrl() {
        // With the backend root as the fallback, an unset reports setting follows any change to
        // the backend setting.
        return urlSetting(REPORTS_URL_PROPERTY, getBaseUrl());
    }

    /** The setting holding the root of the online store's pages, e.g. http://127.0.0.1:8091/store/ */
    public static final String STORE_URL_PROPERTY = "pogo91.store.url";

    /**
     * The root of the online store's pages ("<name>-<id>/" follows), from the setting
     * pogo91.store.url; without it "store/" on the backend root above.
     */
    public static String getStoreUrl() {
        // getBaseUrl already ends in "/", so appending "store/" never doubles or drops a slash.
        return urlSetting(STORE_URL_PROPERTY, getBaseUrl() + "store/");
    }

    /**
     * The one OkHttp client every Retrofit instance shares (one connection pool, one dispatcher).
     */
    public static synchronized OkHttpClient getHttpClient() {
        // The client is created lazily under the class lock, so both Retrofit instances share one
        // connection pool and one dispatcher.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Retrofit on the backend root. It is built again when the setting has changed since the last
     * call.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = getBaseUrl();
        // The client is rebuilt when the setting changed. Because strings are compared, a setting
        // that HttpUrl prints differently makes every call rebuild.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = build(baseUrl, getHttpClient());
        }
        return retrofit;
    }

    /**
     * Retrofit for the Mswipe QR merchant calls (api/Values/login, generateDynamicQR,
     * checkStatus). They go to the same backend as everything else, under "mswipe/", never to
     * Mswipe's own host.
     */
    public static synchronized Retrofit getMswipeClient() {
        // The folder has no leading "/", so it is appended under the root path rather than
        // replacing it.
        String baseUrl = getBaseUrl() + MSWIPE_FOLDER;
        if (mswipeRetrofit == null || !mswipeRetrofit.baseUrl().toString().equals(baseUrl)) {
            mswipeRetrofit = build(baseUrl, getHttpClient());
        }
        return mswipeRetrofit;
    }

    /**
     * Raw ResponseBody replies are handled by Retrofit itself; Gson converts the Map bodies and
     * replies. Callbacks are delivered on the main thread, as the callers update views and show
     * toasts from them.
     */
    static Retrofit build(String baseUrl, OkHttpClient client) {
        // Gson accepts any type, so it must stay the last converter; a converter added after it
        // would never be consulted.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Posts to the main looper (what Retrofit does by itself on a device; said here so that it
     * holds wherever the app runs).
     */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
}
