/*
 * Shows status tabs by placing a StatusTabsFragment in the fragment container and moves the
 * app-wide App.bannerAd into this screen's banner container. Up and back both finish the activity.
 */
package com.obdenex.socialmediadownloader.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.status.StatusTabsFragment;

import com.obdenex.socialmediadownloader.App;
import com.obdenex.socialmediadownloader.R;

public class WhatsappActivity extends AppCompatActivity implements View.OnClickListener {


    public Toolbar toolbar;

    public LinearLayout bannerContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        toolbar = findViewById(R.id.toolbar);
        bannerContainer = findViewById(R.id.banner_container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        StatusTabsFragment mFragment = new StatusTabsFragment();
        // Commits the fragment only while the activity is still alive.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager mFragManager = getSupportFragmentManager();
            FragmentTransaction mTransaction = mFragManager.beginTransaction();
            mTransaction.replace(R.id.fragment_container, mFragment);
            mTransaction.commit();
        }





        // One banner view is shared app-wide and a view can have only one parent, so it is
        // detached from its previous container before being added here.
        if (App.bannerAd.getParent() != null) {
            ((ViewGroup) App.bannerAd.getParent()).removeView(App.bannerAd);
        }
        bannerContainer.addView(App.bannerAd);



    }

    @Override
    public void onClick(View v) {
        // Reads the id without acting on it, so clicks have no effect.
        v.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==android.R.id.home)
            onBackPressed();

        return true;
    }
    @Override
    public void onBackPressed() {

        finish();
    }
}
