// Stand-in for the Twitter Kit SDK: tweet model (only the media parts).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    public final TweetEntities entities;
    @SerializedName("extended_entities")
    public final TweetEntities extendedEntities;

    public Tweet(TweetEntities entities, TweetEntities extendedEntities) {
        this.entities = entities;
        this.extendedEntities = extendedEntities;
    }
}
