/*
 * Plays one entry from a list of video URI strings passed in the starting intent, beginning at the
 * given position. The intent action decides whether the option bar is shown. The options save a
 * copy, share, send to one fixed app package, offer "set as", or delete the file and close. The
 * playback index lives in position, which the buttons read and which this activity is passed along
 * with to its completion and previous/next listeners. Playback starts in onCreate, pauses in
 * onPause and restarts in onResume.
 */
package com.obdenex.socialmediadownloader.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import support.util.AppUtils;

import app.ui.VideoCompletionListener;
import app.ui.VideoNextListener;
import app.ui.VideoPreviousListener;

import com.obdenex.socialmediadownloader.R;

import java.io.File;
import java.util.ArrayList;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener{
    public LinearLayout saveButton, shareButton, repostButton, setAsButton, deleteButton;
    public ImageView backButton;
    public VideoView videoView;
    /**
     * Replaced by the "list" extra in onCreate; entries are URI strings, and the delete button
     * also treats them as file paths.
     */
    public ArrayList<String> videoUrls = new ArrayList<>();
    /**
     * Index into videoUrls, taken from the "position" extra (default 0).
     */
    public int position = 0;
    public LinearLayout bottomOptions;

    public String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);


        saveButton = findViewById(R.id.llSaveImage);
        shareButton = findViewById(R.id.llShareImage);
        repostButton = findViewById(R.id.llRepostImage);
        setAsButton = findViewById(R.id.llSetAs);
        deleteButton = findViewById(R.id.llDeleteImage);
        bottomOptions = findViewById(R.id.bottomOptions);
        backButton = findViewById(R.id.imgBackViewer);
        videoView = findViewById(R.id.videoView);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        repostButton.setOnClickListener(this);
        setAsButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        Intent intent = getIntent();
        // The action is compared with equals, so the starting intent must carry one; any action
        // other than the two below leaves the option bar as the layout sets it.
        action = intent.getAction();
        videoUrls = intent.getStringArrayListExtra("list");
        position = intent.getIntExtra("position", 0);



        if (action.equals("actionStatus")) {
            bottomOptions.setVisibility(View.VISIBLE);
        } else if (action.equals("actionDownload")) {
            bottomOptions.setVisibility(View.GONE);
        }



        MediaController vidControl = new MediaController(this);
        vidControl.setAnchorView(videoView);
        vidControl.setMediaPlayer(videoView);
        // Turns encoded spaces back into spaces before parsing, e.g. "My%20Clip.mp4" becomes "My
        // Clip.mp4"; only playback does this, and the buttons parse the raw string.
        Uri vidUri = Uri.parse(videoUrls.get(position).replace("%20", " "));
        videoView.setVideoURI(vidUri);
        videoView.setMediaController(vidControl);
        videoView.start();
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // The first listener is next and the second previous; both are built on this activity.
        vidControl.setPrevNextListeners(new VideoNextListener(this), new VideoPreviousListener(this));





    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llSaveImage:
                AppUtils.getDownloadFolder("Videos/");
                try {

                    // Any exception from the copy shows the failure toast instead of crashing.
                    AppUtils.copyToDownloads(Uri.parse(videoUrls.get(position)), "Videos/");
                    Toast.makeText(this, "Saving Video", Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    Toast.makeText(this, "Video not Saved", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llShareImage:
                Intent shareFileInt = new Intent(Intent.ACTION_SEND);
                // Opens the chooser as its own document task.
                shareFileInt.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareFileInt.setType("video/mp4");
                shareFileInt.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUrls.get(position)));
                startActivity(Intent.createChooser(shareFileInt, "Share Via"));
                break;
            case R.id.llRepostImage:

                // Clamps position into range before the lookup, e.g. 5 with three URLs becomes 2
                // and -1 becomes 0; only this branch clamps.
                if (position >= 0) {
                    if (position >= videoUrls.size()) {
                        position = videoUrls.size() - 1;
                    }
                } else {
                    position = 0;
                }


                Intent shareFileInt1 = new Intent(Intent.ACTION_SEND);
                shareFileInt1.setType("video/mp4");
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, caught below.
                shareFileInt1.setPackage("com.whatsapp");
                shareFileInt1.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUrls.get(position)));

                try {
                    startActivity(shareFileInt1);
                } catch (ActivityNotFoundException e4) {
                    Toast.makeText(this, "Whatsapp Not installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.llSetAs:
                // Hands the video to apps that accept ACTION_ATTACH_DATA, through a chooser.
                Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setAsIntent.setDataAndType(Uri.parse(videoUrls.get(position)), "video/mp4");
                setAsIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUrls.get(position)));
                startActivity(Intent.createChooser(setAsIntent, "Set As"));
                break;
            case R.id.imgBackViewer:
                onBackPressed();
                break;
            case R.id.llDeleteImage:
                // The delete result is not checked; the screen closes either way.
                new File(videoUrls.get(position)).delete();
                finish();
                break;


        }

    }




    @Override
    public void onResume() {
        // Null check guards the lifecycle calls; playback restarts on return to the screen.
        if (videoView != null) {
            videoView.start();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        // Pauses before the activity leaves the foreground.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }
}
