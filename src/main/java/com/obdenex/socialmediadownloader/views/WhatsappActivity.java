package com.obdenex.socialmediadownloader.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import b.b.k.h_2;
import b.l.a.k;
import b.l.a.r;

import app.status.StatusTabsFragment;

import com.obdenex.socialmediadownloader.App;
import com.obdenex.socialmediadownloader.R;

public class WhatsappActivity extends h_2 implements View.OnClickListener {


    public Toolbar toolbar;

    public LinearLayout bannerContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        toolbar = findViewById(R.id.toolbar);
        bannerContainer = findViewById(R.id.banner_container);
        x(toolbar);
        t().m(true);


        StatusTabsFragment mFragment = new StatusTabsFragment();
        // Skips the fragment commit once the activity is finishing or destroyed, when a commit
        // would no longer apply.
        if (!isFinishing() && !isDestroyed()) {
            k mFragManager = (k) o();
            r mTransaction = new b.l.a.a_2(mFragManager);
            mTransaction.e(R.id.fragment_container, mFragment);
            mTransaction.c();
        }





        // App.bannerAd is one shared view; it must leave its previous parent before it is added
        // here, or addView throws.
        if (App.bannerAd.getParent() != null) {
            ((ViewGroup) App.bannerAd.getParent()).removeView(App.bannerAd);
        }
        bannerContainer.addView(App.bannerAd);



    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==android.R.id.home)
            onBackPressed();

        return true;
    }
    /**
     * Finishes straight away instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {

        finish();
    }
}
