package com.obdenex.socialmediadownloader.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.download.VideoDownloader;
import app.ui.FacebookAdDownloadListener;
import app.ui.FacebookDismissListener;
import app.ui.FacebookDownloadListener;
import app.ui.FacebookRewardedAdListener;

import androidx.appcompat.app.AppCompatActivity;
import support.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdenex.socialmediadownloader.R;
import com.facebook.ads.RewardedVideoAd;

public class FacebookActivity extends AppCompatActivity implements View.OnClickListener, VideoDownloader.DownloadListener {
    public Toolbar toolbar;
    public EditText urlInput;
    public Button searchButton;
    public Button pasteButton;
    public LinearLayout contentLayout;
    public ImageView contentImage;
    public Button downloadButton;
    public LinearLayout bannerContainer;

    /**
     * Loaded in onCreate, then destroyed and set to null in onDestroy.
     */
    public RewardedVideoAd rewardedVideoAd;
    public ProgressDialog progressDialog;
    public String initialUrl = "";
    /**
     * The last URL taken from the clipboard or the field. onClick writes it back into urlInput
     * before fetching.
     */
    public String currentUrl = "";
    /**
     * Rebuilt on each successful extraction, so a newer sheet replaces the earlier object in this
     * field.
     */
    public BottomSheetDialog fetcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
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
        rewardedVideoAd = new RewardedVideoAd(this,
                getString(R.string.FACEBOOK_REWARDED_AD_ID));


        FacebookRewardedAdListener rewardedVideoAdListener = new FacebookRewardedAdListener(this);

        // Loading starts as soon as the screen opens, whether or not a URL has been entered.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Paste and search break out of the switch into the shared tail below, which fills the
        // field and fetches. The download button and any other view return early, with at most a
        // toast.
        switch (v.getId()) {
            case R.id.btnPaste:
                currentUrl = AppUtils.getClipboardText(this);
                // An empty or missing clipboard stops here and leaves the field as it was.
                if (TextUtils.isEmpty(currentUrl)) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btnSearch:
                currentUrl = "";
                currentUrl = urlInput.getText().toString();
                if (currentUrl.length() < 0) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.imgDownload:
                Toast.makeText(this, "Download", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        // For search this writes back the text just read. For paste it puts the clipboard text
        // where startFetch will read it.
        urlInput.setText(currentUrl);
        startFetch();
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly, so back always closes this screen.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy, and the field is set to null so a second
        // call skips it.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    public final void startFetch() {
        // Reads the field, not currentUrl, so whatever is in the box at this moment is what gets
        // fetched.
        String url = urlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "Please Enter URL", Toast.LENGTH_SHORT).show();
            return;
        }
        if (url.toLowerCase().contains("www.facebook.com".toLowerCase())) {
            // The dialog cannot be cancelled, so the user waits until one of the two overrides
            // below dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Fetching Data....");
            progressDialog.show();
            // The object is only constructed here. Results come back only through the two
            // overrides below.
            new c.b.a.a_2(this, url, false) {
                // The sheet offers the SD link straight away and the HD link after the rewarded ad.
                @Override
                public void onExtractionComplete(String sdUrl, String hdUrl) {
                    progressDialog.dismiss();
                    View sheet = getLayoutInflater().inflate(R.layout.bottom_sheet_facebook, null);
                    // Each successful extraction builds a new sheet from a freshly inflated layout
                    // and stores it in fetcher.
                    fetcher = new BottomSheetDialog(FacebookActivity.this);
                    fetcher.setContentView(sheet);
                    sheet.findViewById(R.id.btnDownloadSd).setOnClickListener(new FacebookDownloadListener(FacebookActivity.this, sdUrl));
                    sheet.findViewById(R.id.btnDownloadHd).setOnClickListener(new FacebookAdDownloadListener(FacebookActivity.this, hdUrl));
                    // The close listener is given this activity rather than the sheet.
                    sheet.findViewById(R.id.imgClose).setOnClickListener(new FacebookDismissListener(FacebookActivity.this));
                    fetcher.show();
                }

                @Override
                public void onExtractionFail(Exception error) {
                    // The dialog is dismissed first, because it cannot be cancelled and would
                    // otherwise block the screen.
                    progressDialog.dismiss();
                    Toast.makeText(FacebookActivity.this, "Unable to fetch video. Check link and try again.", Toast.LENGTH_SHORT).show();
                }
            };
        } else {
            Toast.makeText(this, "Please Enter Facebook URL", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDownloadComplete() {
        // Hides the preview and clears the field once a download finishes.
        contentLayout.setVisibility(View.GONE);
        urlInput.setText("");
    }

    @Override
    public void onDownloadFailed() {

    }
}
