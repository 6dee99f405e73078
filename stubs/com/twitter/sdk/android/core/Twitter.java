// Stand-in for the Twitter Kit SDK: SDK entry point; keeps the configuration.
package com.twitter.sdk.android.core;

public class Twitter {
    static volatile TwitterConfig config;

    public static void initialize(TwitterConfig config) {
        Twitter.config = config;
    }
}
