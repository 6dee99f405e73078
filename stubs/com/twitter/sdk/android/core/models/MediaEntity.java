// Stand-in for the Twitter Kit SDK: media entity of a tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class MediaEntity {
    @SerializedName("media_url_https")
    public final String mediaUrl;
    public final String type;
    @SerializedName("video_info")
    public final VideoInfo videoInfo;

    public MediaEntity(String mediaUrl, String type, VideoInfo videoInfo) {
        this.mediaUrl = mediaUrl;
        this.type = type;
        this.videoInfo = videoInfo;
    }
}
