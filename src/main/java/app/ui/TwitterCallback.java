/*
 * Handles the Twitter SDK's tweet lookup for TwitterActivity and branches on the type of the first
 * extended media item. For a video or animated GIF it reads the shared duration and media URL,
 * starts one ContentLengthTask for each MP4 variant and dismisses the progress dialog. A photo is
 * loaded as a bitmap with Glide and handed to saveBitmap. No media, or any other type, leads to
 * showRetweetCopied, and a failed lookup shows the SDK's message in a toast.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdenex.socialmediadownloader.views.TwitterActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class TwitterCallback extends Callback<Tweet> {

    public final TwitterActivity activity;

    public TwitterCallback(TwitterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(Result<Tweet> result) {
        if (result.data.extendedEntities == null && result.data.entities.media == null || result.data.entities.media.size() == 0) {
            //No media found in tweet

            TwitterActivity.showRetweetCopied(activity);
        } else if (result.data.extendedEntities.media.get(0).type.equals("video")
                || result.data.extendedEntities.media.get(0).type.equals("animated_gif")) {
            // count is the size of the whole variant list, not only the MP4 entries, and each task
            // receives it together with its own index i.
            int count = result.data.extendedEntities.media.get(0).videoInfo.variants.size();
            String duration = String.valueOf(result.data.extendedEntities.media.get(0).videoInfo.durationMillis);
            activity.contentUrl = result.data.extendedEntities.media.get(0).mediaUrl;
            for (int i = 0; i < count; i++) {
                if (result.data.extendedEntities.media.get(0).videoInfo.variants.get(i).contentType.equals("video/mp4")) {
                    String bitrate = String.valueOf(result.data.extendedEntities.media.get(0).videoInfo.variants.get(i).bitrate);
                    String url = String.valueOf(result.data.extendedEntities.media.get(0).videoInfo.variants.get(i).url);

                    if (bitrate.equals(0)) continue;
                    activity.new ContentLengthTask(bitrate,
                            duration,
                            url,
                            count,
                            i).execute(url);
                }
            }
            // The dialog is dismissed right after the tasks are started, not when they finish.
            activity.progressDialog.dismiss();
        } else if (result.data.extendedEntities.media.get(0).type.equals("photo")) {
            String imgUrl = result.data.extendedEntities.media.get(0).mediaUrl;
            Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // A null bitmap is ignored, so saveBitmap only ever receives a decoded
                            // image.
                            if (resource != null) {
                                TwitterActivity.saveBitmap(activity, resource);
                            }
                        }
                    });
        } else {
            TwitterActivity.showRetweetCopied(activity);
        }
    }

    @Override
    public void failure(TwitterException exc) {
        Toast.makeText(activity, exc.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
