// Stand-in for the Twitter Kit SDK: logger type.
package com.twitter.sdk.android.core;

public interface Logger {
}
