// Stand-in for the Twitter Kit SDK: logger with a minimum android.util.Log level.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    private final int level;

    public DefaultLogger(int level) {
        this.level = level;
    }
}
