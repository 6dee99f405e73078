// Stand-in for the Twitter Kit SDK: video details of a media entity.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lacks the aspect_ratio list that the real class also parses.
 */
public class VideoInfo {
    @SerializedName("duration_millis")
    public final long durationMillis;
    public final List<Variant> variants;

    public VideoInfo(long durationMillis, List<Variant> variants) {
        this.durationMillis = durationMillis;
        this.variants = variants;
    }

    public static class Variant {
        public final long bitrate;
        @SerializedName("content_type")
        public final String contentType;
        public final String url;

        public Variant(long bitrate, String contentType, String url) {
            this.bitrate = bitrate;
            this.contentType = contentType;
            this.url = url;
        }
    }
}
