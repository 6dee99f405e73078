// Stand-in for the Twitter Kit SDK: holds the API client.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private TwitterApiClient apiClient;

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public synchronized TwitterApiClient getApiClient() {
        // Rebuilt when the twitter.api.url property has changed since the last call.
        String baseUrl = TwitterApiClient.baseUrl();
        if (apiClient == null || !apiClient.baseUrl.equals(baseUrl)) {
            apiClient = new TwitterApiClient(baseUrl);
        }
        return apiClient;
    }
}
