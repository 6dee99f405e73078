// Stand-in for the Twitter Kit SDK: consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String key, String secret) {
        this.consumerKey = key;
        this.consumerSecret = secret;
    }
}
