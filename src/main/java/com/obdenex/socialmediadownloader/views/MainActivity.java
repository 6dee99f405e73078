/*
 * Home screen. On creation it asks for whichever storage read and write permissions are not yet
 * granted, sets up a toolbar with no title, and routes taps on six layout tiles to one activity
 * per source. Every tile except whatsapp first needs AppUtils.isNetworkAvailable to pass; if it
 * fails, a toast is shown and nothing opens. The options menu opens DownloadsActivity or a privacy
 * page in an outside viewer. loadContent starts an UpdateChecker from both onCreate and onResume,
 * so a fresh launch reaches it twice.
 */
package com.obdenex.socialmediadownloader.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.ActionMarker;
import app.ui.UpdateChecker;

import com.obdenex.socialmediadownloader.R;

import support.util.AppUtils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ActionMarker {




  /**
   * The tiles are plain LinearLayouts. All six share this activity as their click listener, and
   * onClick tells them apart by view id.
   */
  public LinearLayout facebookButton,whatsappButton,roposoButton,snackButton,twitterButton,joshButton;



  public Toolbar toolbar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);


      // Read and write storage are checked separately so only the missing ones are requested.
      int permissionCheck1 = ContextCompat.checkSelfPermission(this,
              android.Manifest.permission.READ_EXTERNAL_STORAGE);

      int permissionCheck = ContextCompat.checkSelfPermission(this,
              android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

      ArrayList<String> permissions = new ArrayList<>();

      if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
          permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }

      if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
          permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }

      if (!permissions.isEmpty()) {
          // The request is asynchronous, so the rest of setup goes on before the user answers. 100
          // is the request code that the result callback receives.
          ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 100);
      }




      toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // An empty title keeps the toolbar from showing the activity label beside the menu.
    getSupportActionBar().setTitle("");

    facebookButton = findViewById(R.id.facebook);
    whatsappButton = findViewById(R.id.whatsapp);
    roposoButton = findViewById(R.id.roposo);
    snackButton = findViewById(R.id.snack);
    twitterButton = findViewById(R.id.twitter);
    joshButton = findViewById(R.id.josh);

    facebookButton.setOnClickListener(this);
    whatsappButton.setOnClickListener(this);
    roposoButton.setOnClickListener(this);
    snackButton.setOnClickListener(this);
    twitterButton.setOnClickListener(this);
    joshButton.setOnClickListener(this);


    loadContent();

  }

  @Override
  public void onClick(View view) {
    Intent intent;
    // The whatsapp tile is matched before the network check, so it opens even with no connection.
    if(view.getId() == R.id.whatsapp )
    {
            intent = new Intent(MainActivity.this, WhatsappActivity.class);
    }
    else {
      if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
        Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
        return;
      }
      switch (view.getId()) {
        case R.id.facebook:
          intent = new Intent(MainActivity.this, FacebookActivity.class);
          break;

        case R.id.roposo:
          intent = new Intent(MainActivity.this, RoposoActivity.class);
          break;

        case R.id.snack:
          intent = new Intent(MainActivity.this, SnackActivity.class);
          break;

        case R.id.twitter:
          intent = new Intent(MainActivity.this, TwitterActivity.class);
          break;

        case R.id.josh:
          intent = new Intent(MainActivity.this, JoshActivity.class);
          break;

        case R.id.whatsapp:
          intent = new Intent(MainActivity.this, WhatsappActivity.class);
          break;

        // An unknown id returns without starting anything, which also guarantees intent is
        // assigned before startActivity below.
        default:
          return;
      }
    }
    startActivity(intent);
  }



  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.more_tab_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {


    Intent intent;
    switch (item.getItemId()) {
      case R.id.menuDownloads:
        intent = new Intent(MainActivity.this, DownloadsActivity.class);
        startActivity(intent);
        break;
      case R.id.menuprivacy:
        // ACTION_VIEW with a web address lets the system pick an app to show the page.
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://privacypolicy.example/2020/10/social-media-policy.html"));
        startActivity(intent);
        break;
    }
    // Handled items still return the superclass result rather than true.
    return super.onOptionsItemSelected(item);
  }
  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the foreground, including right after onCreate.
    loadContent();
  }

  /**
   * Starts the update check in the background; its dialog, if any, shows when the task finishes.
   */
  public void loadContent() {
    UpdateChecker updateChecker = new UpdateChecker(this);
    updateChecker.execute();
  }
}
