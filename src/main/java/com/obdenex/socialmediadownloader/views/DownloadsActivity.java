/*
 * Screen with two tabs, images and videos, that lists downloaded media. Tapping a tab swaps a new
 * fragment into fragment_container and restyles both tabs: the chosen tab turns blue with white
 * text and the other turns white with black text. The screen opens on the images fragment and also
 * hosts the shared banner ad from App in its banner container.
 */
package com.obdenex.socialmediadownloader.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.status.DownloadedImagesFragment;
import app.status.DownloadedVideosFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.obdenex.socialmediadownloader.App;
import com.obdenex.socialmediadownloader.R;

public class DownloadsActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout bannerContainer;
    public Toolbar toolbar;
    public LinearLayout imagesTab;
    public LinearLayout videosTab;
    public TextView videosLabel;
    public TextView imagesLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imagesTab = findViewById(R.id.llImages);
        videosTab = findViewById(R.id.llVideos);
        videosLabel = findViewById(R.id.txtVideos);
        imagesLabel = findViewById(R.id.txtImages);
        bannerContainer = findViewById(R.id.banner_container);
        imagesTab.setOnClickListener(this);
        videosTab.setOnClickListener(this);
        // The screen opens on images. Tab backgrounds are not set here, so the layout's own
        // styling stays until the first tap.
        showFragment(new DownloadedImagesFragment());

        // App.bannerAd is one view shared by several screens, and a view can have only one parent.
        // It is removed from the previous container first; otherwise addView throws
        // IllegalStateException.
        if (App.bannerAd.getParent() != null)
            ((ViewGroup) App.bannerAd.getParent()).removeView(App.bannerAd);
        bannerContainer.addView(App.bannerAd);


    }

    /**
     * The transaction is skipped while the activity is finishing or destroyed, so no fragment is
     * attached to a screen that is going away. replace drops whatever fragment is already in the
     * container, so only one tab's fragment is there at a time.
     */
    public final void showFragment(Fragment fragment) {
        boolean isFinishing = isFinishing();
        if (!isFinishing && !isDestroyed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * The Up arrow acts as back. Every item, matched or not, is reported as handled because the
     * method returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets both tabs, so the look is the same whichever tab was active before.
        // Tapping the tab that is already selected still replaces its fragment with a new
        // instance.
        switch (v.getId()) {
            case R.id.llImages:
                videosTab.setBackgroundResource(R.drawable.bg_round_white);
                imagesTab.setBackgroundResource(R.drawable.bg_round_blue);
                videosLabel.setTextColor(getColor(R.color.black));
                imagesLabel.setTextColor(getColor(R.color.white));
                showFragment(new DownloadedImagesFragment());
                break;
            case R.id.llVideos:
                videosTab.setBackgroundResource(R.drawable.bg_round_blue);
                imagesTab.setBackgroundResource(R.drawable.bg_round_white);
                videosLabel.setTextColor(getColor(R.color.white));
                imagesLabel.setTextColor(getColor(R.color.black));
                showFragment(new DownloadedVideosFragment());
                break;
        }
    }
}
