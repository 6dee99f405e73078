// Stand-in for the Twitter Kit SDK: Retrofit client for the REST API; callbacks run on the main looper.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.services.StatusesService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    final String baseUrl;
    private final StatusesService statusesService;

    TwitterApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Unlike the real client, requests carry no OAuth authentication headers.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(runnable -> mainHandler.post(runnable))
                .build();
        statusesService = retrofit.create(StatusesService.class);
    }

    static String baseUrl() {
        String url = System.getProperty("twitter.api.url", "https://api.twitter.com/");
        return url.endsWith("/") ? url : url + "/";
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
