/*
 * Full-screen pager over image paths passed in the intent extras "list" and "position". Bottom
 * actions save the current image to the download folder, repost it to WhatsApp, share it, set it
 * as something, or delete it. The intent action decides whether those actions are shown:
 * "actionStatus" shows them and "actionDownload" hides them. Each action works on the pager's
 * current item; position only sets the starting page.
 */
package com.obdenex.socialmediadownloader.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.ImagePagerAdapter;

import androidx.appcompat.app.AppCompatActivity;
import support.util.AppUtils;

import com.obdenex.socialmediadownloader.R;

import java.io.File;
import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity implements View.OnClickListener {


    public LinearLayout saveLayout;
    public LinearLayout shareLayout;
    public LinearLayout repostLayout;
    public LinearLayout setAsLayout;
    public LinearLayout deleteLayout;
    public LinearLayout bottomOptions;
    public ImageView backButton;
    public ViewPager viewPager;

    public ImagePagerAdapter imagePagerAdapter;

    /**
     * onCreate replaces this with the intent's list; the empty list is only the starting value.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public String action;
    /**
     * The starting page from the intent, 0 by default. clampPosition keeps it inside the list, but
     * the actions read the pager instead.
     */
    public int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        saveLayout = findViewById(R.id.llSaveImage);
        shareLayout = findViewById(R.id.llShareImage);
        repostLayout = findViewById(R.id.llRepostImage);
        setAsLayout = findViewById(R.id.llSetAs);
        deleteLayout = findViewById(R.id.llDeleteImage);
        bottomOptions = findViewById(R.id.bottomOptions);
        backButton = findViewById(R.id.imgBackViewer);
        viewPager = findViewById(R.id.viewPagerImageSlide);
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        repostLayout.setOnClickListener(this);
        setAsLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        action = intent.getAction();
        imagePaths = intent.getStringArrayListExtra("list");
        position = intent.getIntExtra("position", 0);

        // action must not be null here. Any other action string leaves the options bar as the
        // layout declares it.
        if (action.equals("actionStatus")) {
            bottomOptions.setVisibility(View.VISIBLE);
        } else if (action.equals("actionDownload")) {
            bottomOptions.setVisibility(View.GONE);
        }

        imagePagerAdapter = new ImagePagerAdapter(this, imagePaths);
        viewPager.setAdapter(imagePagerAdapter);
        // ViewPager clamps an out-of-range index to the adapter's bounds, so a bad "position"
        // extra still opens a valid page.
        viewPager.setCurrentItem(position);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackViewer:
                onBackPressed();
                break;
            case R.id.llSaveImage:
                clampPosition();
                // Uses the same "Images/" subfolder that is passed to copyToDownloads below.
                AppUtils.getDownloadFolder("Images/");
                try {
                    // The path is parsed as a Uri. Any exception from the copy is caught and shown
                    // as a toast, so the viewer stays open.
                    AppUtils.copyToDownloads(Uri.parse(imagePaths.get(viewPager.getCurrentItem())), "Images/");
                    Toast.makeText(this, "Saving Image At Download Folder", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.llRepostImage:

                clampPosition();

                Intent waIntent = new Intent(Intent.ACTION_SEND); //share with whatsapp only
                waIntent.setType("image/*");
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePaths.get(viewPager.getCurrentItem())));
                try {
                    startActivity(waIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Whatsapp Not installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.llShareImage:

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Unlike repost, no package is set, so the chooser lists every app that accepts an
                // image stream.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.setType("image/*");

                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePaths.get(viewPager.getCurrentItem())));

                startActivity(Intent.createChooser(intent, "Share Via"));
                break;

            case R.id.llSetAs:
                // ATTACH_DATA carries the image both as data and as an extra. The chooser lists
                // apps that can attach it somewhere else, such as a contact photo.
                Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                i.setDataAndType(Uri.parse(imagePaths.get(viewPager.getCurrentItem())), "image/jpg");
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePaths.get(viewPager.getCurrentItem())));
                Intent ci = Intent.createChooser(i, "Set As");
                startActivity(ci);
                break;

            case R.id.llDeleteImage:
                // The boolean returned by delete() is ignored, so the screen closes whether or not
                // the file was removed.
                new File(imagePaths.get(viewPager.getCurrentItem())).delete();
                finish();
                break;

        }

    }

    /**
     * Forces position into 0..size-1. With 5 paths, -2 becomes 0 and 7 becomes 4. With an empty
     * list, 0 becomes -1.
     */
    public final void clampPosition() {
        if (position < 0) {
            position = 0;
        } else if (position >= imagePaths.size()) {
            position = imagePaths.size() - 1;
        }
    }
}
