package com.zennobex.common.api;

import android.content.Context;

import com.zennobex.vertex.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is the system property
 * {@value #BASE_URL_PROPERTY} when set, else the string resource api_base_url.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "zennobex.api.baseUrl";

    private static ApiClient instance;

    private final OkHttpClient httpClient;
    private final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        httpClient = new OkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized void init(Context context) {
        instance = new ApiClient(System.getProperty(BASE_URL_PROPERTY,
                context.getString(R.string.api_base_url)));
    }

    public static synchronized ApiClient getInstance() {
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * There is one server, so every kind of client is the same Retrofit.
     */
    public Retrofit getClient(int type) {
        return retrofit;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
