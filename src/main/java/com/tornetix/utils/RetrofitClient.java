/*
 * Builds one shared RetrofitAPI the first time it is requested. It runs on a single OkHttp client
 * with five-minute connect and read timeouts, a lenient Gson converter, and logging of every
 * request and response body.
 */
package com.tornetix.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tornetix.ClassGlobal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Lenient parsing lets Gson accept slightly malformed JSON instead of failing the call.
     */
    private static Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Level BODY writes the headers and full bodies of every call to the warning log under the tag
     * "Retro".
     */
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.w("Retro", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(interceptor).build();

    private static Retrofit retrofit = null;
    private static RetrofitAPI apiService = null;

    public static RetrofitAPI getRetrofitAPI() {
        // Built lazily and then reused; ClassGlobal.Base_Url is read only here, so changing it
        // later does not affect the client already built.
        if (retrofit == null || apiService == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ClassGlobal.Base_Url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            apiService = retrofit.create(RetrofitAPI.class);
        }
        return apiService;
    }
}
