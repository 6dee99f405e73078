/*
 * Lets the user type or paste a tweet link, pulls the numeric status id out of it and asks the
 * Twitter API client for that status, handing the reply to a TwitterCallback built on this
 * activity. Each ContentLengthTask probes one media URL for its size, shows the preview image from
 * contentUrl and appends a MediaOption to items. The download button sorts items and lists them in
 * a bottom sheet. When the rewarded ad closes, the download of selectedItem starts, and a finished
 * download hides the preview. State shared across these steps lives in public fields: items,
 * selectedItem, contentUrl and progressDialog. saveBitmap and showRetweetCopied dismiss
 * progressDialog, so they rely on fetchTweet having created it.
 */
package com.obdenex.socialmediadownloader.views;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import support.util.AppUtils;

import app.download.MediaOption;
import app.download.VideoDownloader;
import app.ui.adapter.VariantAdapter;
import app.ui.TwitterCallback;
import app.ui.VideoBitrateComparator;
import app.ui.TwitterDismissListener;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdenex.socialmediadownloader.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own click handler, adapter host, download listener and rewarded-ad listener, so
 * every callback lands back on the fields below.
 */
public class TwitterActivity extends AppCompatActivity implements View.OnClickListener, VariantAdapter.VariantHost, VideoDownloader.DownloadListener, RewardedVideoAdListener {

    /**
     * Holds the latest text taken from the input field or the clipboard; fetchTweet reads the
     * field itself, not this value.
     */
    public String pastedText = "";
    public EditText urlInput;
    public Button pasteButton, searchButton;
    public ImageView contentImage;
    public LinearLayout contentLayout;
    public Button downloadButton;
    public ProgressDialog progressDialog;
    /**
     * Read by onRewardedVideoClosed for its url, so it must be set before the rewarded ad closes.
     */
    public MediaOption selectedItem;
    public BottomSheetDialog bottomSheet;
    public RewardedVideoAd rewardedAd;
    public LinearLayout bannerContainer;
    public AdView bannerAd;
    /**
     * Replaced with an empty list by each loadStatus, filled one entry per finished
     * ContentLengthTask, and sorted in place when the download sheet opens.
     */
    public ArrayList<MediaOption> items = new ArrayList<>();
    /**
     * Image URL that each ContentLengthTask loads into contentImage; it starts empty.
     */
    public String contentUrl = "";

    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);

        // Twitter must be initialized before loadStatus calls TwitterCore.getInstance(), which is
        // why this runs first in onCreate.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))

                .debug(true)
                .build();
        Twitter.initialize(config);

        // Loaded up front with this activity as listener, so its close event can start the
        // download; onDestroy releases it.
        rewardedAd = new RewardedVideoAd(this, getString(R.string.FACEBOOK_REWARDED_AD_ID));
        rewardedAd.setAdListener(this);
        rewardedAd.loadAd();


        toolbar = findViewById(R.id.toolbar);
        urlInput = findViewById(R.id.edUrl);
        pasteButton = findViewById(R.id.btnPaste);
        contentLayout = findViewById(R.id.llShowContent);
        downloadButton = findViewById(R.id.imgDownload);
        contentImage = findViewById(R.id.imgContent);
        bannerContainer = findViewById(R.id.banner_container);
        searchButton = findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(this);

        pasteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);


        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow, which onOptionsItemSelected maps to back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /** Facebook ADS**/
        bannerAd = new AdView(this, getString(R.string.FACEBOOK_BANNER_AD_ID), AdSize.BANNER_HEIGHT_90);
        // The banner is attached to its container before loading so it has somewhere to draw once
        // filled.
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
        /** Facebook ADS**/
    }

    @Override
    public void onDestroy() {
        // Frees the rewarded ad before the activity is torn down.
        rewardedAd.destroy();
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The field text is written back unchanged and fetchTweet then re-reads the field, so
            // an empty field ends in fetchTweet's "Please Enter URL" toast.
            case R.id.btnSearch:
                pastedText = "";
                pastedText = urlInput.getText().toString();
                if (pastedText.length() < 0) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                } else {
                    urlInput.setText(pastedText);
                    fetchTweet();
                }
                break;
            case R.id.btnPaste:
                // Null or empty clipboard text only shows a toast; otherwise the text goes into
                // the field, because fetchTweet reads only the field.
                pastedText = AppUtils.getClipboardText(this);
                if (TextUtils.isEmpty(pastedText)) {

                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();

                } else {
                    urlInput.setText(pastedText);
                    fetchTweet();
                }
                break;

            case R.id.imgDownload:

                if (AppUtils.isNetworkAvailable(this)) {
                    // The list ends up in the reverse of VideoBitrateComparator's order.
                    Collections.sort(items, new VideoBitrateComparator(this));
                    Collections.reverse(items);
                    View view1 = getLayoutInflater().inflate(R.layout.bottom_sheet_download, null);
                    bottomSheet = new BottomSheetDialog(this);
                    bottomSheet.setContentView(view1);
                    // Back presses and outside taps cannot close the sheet; only the close button
                    // listener or onDownloadComplete does.
                    bottomSheet.setCancelable(false);
                    bottomSheet.show();
                    RecyclerView recyclerView = view1.findViewById(R.id.recyclerview);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    // The adapter receives this activity as its host as well as its context.
                    VariantAdapter adapter = new VariantAdapter(this, items, this);
                    recyclerView.setAdapter(adapter);
                    view1.findViewById(R.id.imgClose).setOnClickListener(new TwitterDismissListener(this));
                } else {
                    Toast.makeText(this, "Check Connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public final void fetchTweet() {

        String twitterUrl = urlInput.getText().toString();

        // Empty input and non-Twitter hosts each get their own toast without showing the progress
        // dialog.
        if (!TextUtils.isEmpty(twitterUrl)) {

            // The host check ignores case, so "Twitter.com/" links pass; the inner check below is
            // case-sensitive and can still reject them, closing the dialog.
            if (twitterUrl.toLowerCase().contains("twitter.com/".toLowerCase())) {

                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Fetching Data....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                if (twitterUrl.length() > 0 && twitterUrl.contains("twitter.com/")) {
                    Long id = null;
                    // A link with fewer than six segments or a non-numeric id throws here, leaving
                    // id null so no lookup starts; the progress dialog shown above is closed then.
                    try {
                        // The status id is the sixth path segment, without any query part
                        id = Long.parseLong(twitterUrl.split("\\/")[5]
                                .split("\\?")[0]);
                    } catch (Exception e) {
                        Log.e("TAG", "getTweetId: " + e.getLocalizedMessage());
                    }
                    if (id != null) {
                        loadStatus(id);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(this, "Not a Tweeter url", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Not a Tweeter url", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please Enter Twitter URL", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please Enter URL", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clearing items first keeps variants of an earlier tweet out of the new list; the lookup runs
     * asynchronously and the progress dialog stays shown meanwhile.
     */
    public final void loadStatus(Long tweetId) {
        items = new ArrayList<>();
        TwitterCore.getInstance().getApiClient().getStatusesService().show(tweetId, null, null, null).enqueue(new TwitterCallback(this));
    }


    /**
     * Resets the screen for the next link and closes the download sheet.
     */
    @Override
    public void onDownloadComplete() {
        contentLayout.setVisibility(View.GONE);
        urlInput.setText("");
        bottomSheet.dismiss();
    }

    /**
     * Does nothing, so a failed download leaves the sheet open.
     */
    @Override
    public void onDownloadFailed() {

    }

    /**
     * This and the ad callbacks after it up to onRewardedVideoCompleted are empty, so ad loads,
     * errors, clicks and impressions change nothing here.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * The download begins whenever the rewarded ad closes, whether or not the video played
     * through.
     */
    @Override
    public void onRewardedVideoClosed() {
        VideoDownloader downloader = new VideoDownloader(this);
        downloader.startDownload(this, selectedItem.url);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every menu item, so all selections count as handled even when only home
        // acts.
        if (menuItem.getItemId() == android.R.id.home)
            onBackPressed();

        return true;
    }


    /**
     * Writes a JPEG at quality 100 to a SocialMediaDownloader folder at the external storage root,
     * named by the current time in milliseconds; the activity's progress dialog is dismissed
     * either way, and a failed write is reported.
     */
    public static void saveBitmap(TwitterActivity twitterActivity, Bitmap bitmap) {

        // The folder is created when missing before the file is opened.
        File directory = AppUtils.getDownloadRoot();

        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The name is "IMG_" followed by the current epoch milliseconds and ".jpg".
        String imageFileName = "IMG_"+System.currentTimeMillis()+".jpg";

        File file = new File(directory, imageFileName);
        if (file.exists())
            directory.delete();

        // try-with-resources closes the stream on both paths; any failure, including a failed
        // compress write, lands in the catch.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            twitterActivity.progressDialog.dismiss();
            Toast.makeText(twitterActivity, "Saving Image...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            twitterActivity.progressDialog.dismiss();
            Toast.makeText(twitterActivity, "Image not Saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static and given the activity explicitly; it shows a toast and closes the dialog that
     * fetchTweet opened.
     */
    public static void showRetweetCopied(TwitterActivity twitterActivity) {


        Toast.makeText(twitterActivity, "Please Copy Re-Tweet Link", Toast.LENGTH_SHORT).show();
        twitterActivity.progressDialog.dismiss();

    }

    /**
     * An inner class, so it reaches the activity's contentUrl, contentImage and items;
     * doInBackground runs off the main thread, onPostExecute on it.
     */
    public class ContentLengthTask extends AsyncTask<String, Void, String> {
        public String durationMillis;
        public String url;

        /**
         * Only the second and third arguments are kept: the second as the video's duration in
         * milliseconds, the third as the option URL.
         */
        public ContentLengthTask(String bitrate, String durationMillis, String url, int count, int index) {
            this.durationMillis = durationMillis;
            this.url = url;
        }

        /**
         * Returns the Content-Length header as text; HttpURLConnection gives -1 when the header is
         * absent, and an IOException leaves "0".
         */
        public String doInBackground(String... strArr) {
            HttpURLConnection openConnection;
            int contentLength = 0;
            try {
                openConnection = (HttpURLConnection) new URL(strArr[0]).openConnection();
                contentLength = openConnection.getContentLength();
                openConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(contentLength);
        }

        /**
         * Every finished task reloads the same preview image and adds one option, so items are in
         * completion order until the download sheet sorts them.
         */
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            Glide.with(TwitterActivity.this).load(contentUrl).into(contentImage);
            contentLayout.setVisibility(View.VISIBLE);
            MediaOption mediaOption = new MediaOption();
            // The bitrate field receives the content-length text from doInBackground.
            mediaOption.bitrate = str;
            mediaOption.url = this.url;
            mediaOption.durationMillis = this.durationMillis;
            items.add(mediaOption);
        }
    }



}
