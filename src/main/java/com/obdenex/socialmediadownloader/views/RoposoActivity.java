package com.obdenex.socialmediadownloader.views;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.download.VideoDownloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obdenex.socialmediadownloader.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import support.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

public class RoposoActivity extends AppCompatActivity implements View.OnClickListener, VideoDownloader.DownloadListener, RewardedVideoAdListener {

    public Toolbar toolbar;
    public EditText urlInput;
    /**
     * Empty until showContent sets it. While it is empty and no ad is loaded, download taps do
     * nothing.
     */
    public String url = "";
    /**
     * Loaded in onCreate, reloaded after each close or completion, and destroyed in onDestroy.
     */
    public RewardedVideoAd rewardedAd;
    public ProgressDialog progressDialog;
    public Button pasteButton, searchButton, downloadButton;
    public LinearLayout contentLayout;
    public ImageView contentImage;
    public String pastedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roposo);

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

        rewardedAd = new RewardedVideoAd(this, getResources().getString(R.string.FACEBOOK_REWARDED_AD_ID));
        rewardedAd.setAdListener(this);
        // Loading is asynchronous and onAdLoaded does nothing, so readiness is read later through
        // isAdLoaded.
        rewardedAd.loadAd();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        rewardedAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPaste:
                // TextUtils.isEmpty is true for both null and "", so either case stops before any
                // fetch.
                pastedText = AppUtils.getClipboardText(this);

                if (TextUtils.isEmpty(pastedText)) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set the text in the EditText
                urlInput.setText(pastedText);
                fetchUrl();
                break;
            case R.id.btnSearch:
                pastedText = "";
                pastedText = urlInput.getText().toString();

                if (pastedText.length() < 0) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                    return;
                }
                urlInput.setText(pastedText);
                fetchUrl();
                break;
            case R.id.imgDownload:
                // With an ad loaded, the download is deferred to onRewardedVideoClosed, which runs
                // whether or not the video was watched to the end.
                if (rewardedAd.isAdLoaded()) {
                    rewardedAd.show();
                } else {
                    if(!TextUtils.isEmpty(url)) {
                        new VideoDownloader(this).startDownload(this, url);
                    }
                }
                break;
        }
    }

    public final void fetchUrl() {
        String inputUrl = urlInput.getText().toString();
        if (TextUtils.isEmpty(inputUrl)) {
            Toast.makeText(this, "Please Enter URL", Toast.LENGTH_SHORT).show();
        } else {
            if (inputUrl.toLowerCase().contains("www.roposo.com".toLowerCase())) {

                // Not cancelable, so it must be dismissed on every outcome.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Fetching Data....");
                progressDialog.setCancelable(false);
                progressDialog.show();



                // A String[] is itself an Object[], so the array arrives unchanged as the varargs
                // parameter and doInBackground casts it back.
                new FetchRoposoTask(this).execute(new String[]{inputUrl});
            } else {
                Toast.makeText(this, "Please Enter Roposo URL", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A raw AsyncTask, so input and result are Object and must be cast. As an inner class it
     * reaches the activity's progressDialog directly.
     */
    public class FetchRoposoTask extends AsyncTask {
        public String videoUrl;
        public Context context;
        public Document document;

        public FetchRoposoTask(Context context) {
            this.context = context;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objects) {
            String uurl = ((String[]) objects)[0];
            try {
                // Performs an HTTP GET and parses the reply. On an IOException, document is left
                // null and that null goes to onPostExecute, where using it raises a
                // NullPointerException that leads to the error toast.
                document = Jsoup.connect(uurl).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(ContentValues.TAG, "doInBackground: Error");
                return document;
            }
            return document;
        }

        public void onPostExecute(Object result) {
            String data = "";
            String imgVideoUrl;

            try {
                Document doc = ((Document) result);
                // first() gives null when no script has id initial-state, which also ends in the
                // NullPointerException branch.
                data = doc.select("script[id=\"initial-state\"]").first().html();
                ArrayList<Element> elements = doc.select("meta[property=\"og:image\"]");

                Element element = elements.isEmpty() ? null : elements.get(0);

                String imgData = element.html();
                // The whole document is turned back into HTML text and cut from
                // "og:image:secure_url" to its end. A missing marker makes indexOf return -1, and
                // substring then throws an IndexOutOfBoundsException that is caught below.
                String imgUrl = String.valueOf(doc);
                imgUrl = imgUrl.substring(imgUrl.indexOf("og:image:secure_url"));
                imgVideoUrl = imgUrl.substring(imgUrl.indexOf("http"), imgUrl.indexOf("jpeg"));
                Log.e("ROPOSO_URL", "Image " + imgVideoUrl);


                if (imgData.equals("")) {
                } else {
                    imgData = imgData.substring(imgData.indexOf("http"), imgData.indexOf("jpeg"));
                }

                if (data.equals("") ) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch(NullPointerException | IndexOutOfBoundsException e){
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Narrows the script text to the part between the first "og:video" and the first
                // "totalPages". It then takes from the first "http" to the first run of
                // backslash-quote, comma, backslash-quote. Any failure falls to the catch-all
                // below.
                data = data.substring(data.indexOf("og:video"), data.indexOf("totalPages"));

                videoUrl = data.substring(data.indexOf("http"), data.indexOf("\\\",\\\""));
                Log.e("ROPOSO_URL", videoUrl + "\n\nROPOSA IMAGE " + imgVideoUrl + "jpeg");



                showContent(RoposoActivity.this, videoUrl, imgVideoUrl);
            }catch(Exception e){
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Static, so the activity is passed in. It sets url before the dialog closes, so a later
     * download tap uses this address.
     */
    public static void showContent(RoposoActivity activity, String mediaUrl, String imgUrl)
    {
        activity.url = mediaUrl;
        activity.progressDialog.dismiss();
        RequestOptions requestOptions = new RequestOptions();
        // Preview transform: a center crop chained with 16 px rounded corners, passed together as one
        // MultiTransformation.
        requestOptions = requestOptions.transform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(16))
        );

        // Glide loads in the background, so the layout is shown at once and the picture fills in
        // when ready.
        Glide.with(activity).load(imgUrl + "jpeg").apply(requestOptions).into(activity.contentImage);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The ad callbacks are empty. A failed load just leaves isAdLoaded false, so download taps go
     * straight to VideoDownloader.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onRewardedVideoClosed() {
        // Reloading first lets the next download tap show an ad again.
        rewardedAd.loadAd();
        new VideoDownloader(this).startDownload(this, url);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion only reloads; the download itself waits for onRewardedVideoClosed.
        rewardedAd.loadAd();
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
