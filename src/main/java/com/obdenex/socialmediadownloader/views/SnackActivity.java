/*
 * Runs the same paste-or-type flow for addresses containing "sck.io/p/". The key after that marker
 * is sent as a Volley StringRequest through the shared App.requestQueue, with SnackVideoParser as
 * the response handler and SnackErrorListener as the error handler, both given this activity.
 * showContent stores the video address in url, starts the preview load, and two seconds later
 * closes the progress dialog and reveals the preview. The rewarded ad lives in a static field that
 * each loadRewardedAd replaces. When it is loaded, a download tap shows it and the download starts
 * only from onRewarded; otherwise it starts at once.
 */
package com.obdenex.socialmediadownloader.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.download.VideoDownloader;
import app.ui.SnackErrorListener;
import app.ui.SnackVideoParser;

import c.f.b.a.d.b_2;
import c.f.b.a.f.a.th;
import c.f.b.a.f.a.yn2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.obdenex.socialmediadownloader.App;
import com.obdenex.socialmediadownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import support.util.AppUtils;

public class SnackActivity extends AppCompatActivity implements View.OnClickListener,
        VideoDownloader.DownloadListener {

    public Toolbar toolbar;
    public EditText urlInput;
    /**
     * Empty until showContent sets it. When no ad is loaded, download taps ignore an empty value.
     */
    public String url = "";
    /**
     * Static, so one instance is shared by all SnackActivity objects. onPause and onResume cast it
     * and assume onCreate has already assigned it.
     */
    public static RewardedVideoAd rewardedAdInstance;
    public ProgressDialog progressDialog;
    public Button pasteButton, searchButton, downloadButton;
    public LinearLayout contentLayout;
    public ImageView contentImage;
    public String pastedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snack);

        toolbar = findViewById(R.id.toolbar);
        urlInput = findViewById(R.id.edUrl);
        pasteButton = findViewById(R.id.btnPaste);
        contentLayout = findViewById(R.id.llShowContent);
        downloadButton = findViewById(R.id.imgDownload);
        contentImage = findViewById(R.id.imgContent);
        searchButton = findViewById(R.id.btnSearch);

        searchButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);


        loadRewardedAd();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    public final void fetchContent() {
        String content = urlInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "Please Enter URL", Toast.LENGTH_SHORT).show();
        } else {
            if (content.toLowerCase().contains("sck.io/p/".toLowerCase())) {

                // The key is the text after "sck.io/p/", found in any letter case.
                int shortkeyIndex = content.toLowerCase().indexOf("sck.io/p/") + "sck.io/p/".length();
                String shortCard = content.substring(shortkeyIndex);
                new StringBuilder().append("shortkey: ").append(shortCard);
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching Data....");
                progressDialog.show();

                // The request address is rebuilt from a fixed lower-case prefix plus the key, so a
                // mixed-case host in the input does not matter.
                StringRequest stringRequest = new StringRequest("https://sck.io/p/" + shortCard,
                        new SnackVideoParser(this),
                        new SnackErrorListener(this)
                );
                // With caching off and DefaultRetryPolicy(30000, 0, 1.0f), the request waits 30
                // s and is tried only once.
                stringRequest.setShouldCache(false);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
                Context applicationContext = getApplicationContext();
                // The queue is built lazily, once, on the application context, and later fetches
                // reuse it.
                if (App.requestQueue == null) {
                    App.requestQueue = AppUtils.newRequestQueue(applicationContext);
                }
                // Empty the queue's disk cache before sending the request
                App.requestQueue.getCache().clear();
                App.requestQueue.add(stringRequest);
            } else
                Toast.makeText(this, "Please Enter Snack URL", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPaste:
                pastedText = AppUtils.getClipboardText(this);

                if (TextUtils.isEmpty(pastedText)) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set the text in the EditText
                urlInput.setText(pastedText);
                fetchContent();
                break;
            case R.id.btnSearch:
                pastedText = "";
                pastedText = urlInput.getText().toString();

                if (pastedText.length() < 0) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                    return;
                }
                urlInput.setText(pastedText);
                fetchContent();
                break;
            case R.id.imgDownload: {
                boolean isLoaded = false;
                // Readiness is read under the lock on c_4, and only when field a is non-null. A
                // RemoteException is logged and counts as not loaded.
                th adToCheck = (th) rewardedAdInstance;
                synchronized (adToCheck.c_4) {
                    if (adToCheck.a != null) {
                        try {
                            isLoaded = adToCheck.a.isLoaded();
                        } catch (RemoteException e) {
                            AppUtils.logError("#007 Could not call remote method.", e);
                        }
                    }
                }
                // If an ad is shown, the download starts from the reward callback onRewarded, not here.
                if (isLoaded) {
                    // The ad is shown under the same lock and null check. If a is null by now,
                    // nothing is shown and this tap starts no download.
                    th adToShow = (th) rewardedAdInstance;
                    synchronized (adToShow.c_4) {
                        if (adToShow.a != null) {
                            try {
                                adToShow.a.show();
                            } catch (RemoteException e) {
                                AppUtils.logError("#007 Could not call remote method.", e);
                            }
                        }
                    }
                } else {
                    // If no address has been fetched yet, the tap does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        new VideoDownloader(this).startDownload(this, url);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onPause() {
        // Makes one call on field a under the lock before the superclass pause; a null a skips the
        // call.
        th ad = (th) rewardedAdInstance;
        synchronized (ad.c_4) {
            if (ad.a != null) {
                try {
                    ad.a.z3(new b_2<>(null));
                } catch (RemoteException e) {
                    AppUtils.logError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause with a different call on a, made before super.onResume.
        th ad = (th) rewardedAdInstance;
        synchronized (ad.c_4) {
            if (ad.a != null) {
                try {
                    ad.a.U1(new b_2<>(null));
                } catch (RemoteException e) {
                    AppUtils.logError("#007 Could not call remote method.", e);
                }
            }
        }
        super.onResume();
    }

    public final void loadRewardedAd() {
        // Each call replaces the static instance and starts a fresh load with the ad unit id from
        // string resources.
        rewardedAdInstance = yn2.d().a(this);

        rewardedAdInstance.loadAd(
                getResources().getString(R.string.GOOGLE_REWARDED_AD_ID),
                new AdRequest.Builder().build()
        );

        // The listener goes on the application-wide ad instance
        App.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The download only starts after a reward is granted; closing without one shows
                // the toast in onRewardedVideoAdClosed instead.
                reloadAd(SnackActivity.this);
                // The download begins only after reloadAd has set up the next ad and listener; an
                // empty url skips it.
                if (!TextUtils.isEmpty(url)) {
                    new VideoDownloader(SnackActivity.this).startDownload(SnackActivity.this, url);
                }
            }

            @Override
            public void q0() {
            }

            @Override
            public void s0() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The toast appears on every close, including after onRewarded has already started
                // a download.
                reloadAd(SnackActivity.this);
                Toast.makeText(SnackActivity.this, "Video not Downloaded", Toast.LENGTH_LONG).show();
            }

            @Override
            public void y0() {
            }

            @Override
            public void D() {
            }
        });
    }

    /**
     * A static helper the listener uses to call loadRewardedAd on the activity it belongs to.
     */
    public static void reloadAd(SnackActivity snackActivity) {
        snackActivity.loadRewardedAd();
    }

    public void showContent(String videoUrl, String imgUrl) {
        // url is set before the image load starts; Glide runs that load in the background into
        // contentImage.
        url = videoUrl;
        Glide.with(this).load(imgUrl).into(contentImage);

        // The no-argument Handler posts to the calling thread's looper. After 2000 ms the dialog
        // closes and the preview appears, whether or not the image has finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                contentLayout.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    @Override
    public void onDownloadComplete() {
        // Resets the screen for the next address; url keeps its value.
        contentLayout.setVisibility(View.GONE);
        urlInput.setText("");
    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every item is reported as handled, with home acting as back.
        return true;
    }
}
