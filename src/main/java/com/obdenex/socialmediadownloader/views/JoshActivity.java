/*
 * Screen that takes a Josh share link from the clipboard, cuts the link out of the surrounding
 * text, and fetches the page with jsoup on a background AsyncTask. The page's __NEXT_DATA__ script
 * is searched for text running from "http" to "mp4", and that text becomes videoUrl. The result is
 * shown as a preview, and the download button then passes videoUrl to VideoDownloader. A progress
 * dialog blocks the screen from the start of the fetch until the preview appears or an error toast
 * is shown.
 */
package com.obdenex.socialmediadownloader.views;

import android.app.ProgressDialog;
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

import androidx.appcompat.widget.Toolbar;

import app.download.VideoDownloader;

import androidx.appcompat.app.AppCompatActivity;
import support.util.AppUtils;

import com.bumptech.glide.Glide;
import com.obdenex.socialmediadownloader.R;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

public class JoshActivity extends AppCompatActivity implements View.OnClickListener, VideoDownloader.DownloadListener {

    public Toolbar toolbar;
    public EditText urlInput;
    public Button searchButton;
    public Button pasteButton;
    public LinearLayout contentLayout;
    public ImageView contentImage;
    public Button downloadButton;

    public ProgressDialog progressDialog;
    /**
     * Empty until a fetch succeeds. The download button does nothing while it is empty.
     */
    public String videoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_josh);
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
        switch (v.getId()) {
            case R.id.btnPaste:
                // Only the paste button starts a fetch. The text is first put into the field and
                // then read back from it.
                String currentUrl = AppUtils.getClipboardText(this);
                if (TextUtils.isEmpty(currentUrl)) {
                    Toast.makeText(this, "Text not copied", Toast.LENGTH_SHORT).show();
                } else {
                    urlInput.setText(currentUrl);
                    String url = urlInput.getText().toString();


                    // keep only the link out of the shared text
                    if (url.length() > 27 && url.contains("http")) {
                        url = url.substring(url.indexOf("http"));
                        int end = url.indexOf("\n");
                        if (end < 0) {
                            end = url.length();
                        }
                        // After the first cut, indexOf("http") is 0, so this only trims at end.
                        // replaceAll then strips any newline that is left.
                        url = url.substring(url.indexOf("http"), end).replaceAll("\\n", "");
                    }


                    Log.e("KOSH_URL", url);


                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(this, "Please Enter URL", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (url.toLowerCase().contains("http://share.myjosh.in".toLowerCase())) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Fetching Data....");
                        progressDialog.show();

                        // The String[] becomes the varargs array itself, which is why
                        // doInBackground can cast params to String[] and read index 0.
                        new ScrapeTask(JoshActivity.this)
                                .execute(new String[]{url});
                    } else {
                        Toast.makeText(this, "Please Enter Josh URL", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.imgDownload:
                // A tap before a successful fetch is ignored because videoUrl is still empty.
                if (!TextUtils.isEmpty(videoUrl)) {
                    new VideoDownloader(this).startDownload(this, videoUrl);
                }
                break;
        }
    }

    @Override
    public void onDownloadComplete() {
        contentLayout.setVisibility(View.GONE);
        urlInput.setText("");
    }

    @Override
    public void onDownloadFailed() {

    }

    /**
     * Raw AsyncTask: doInBackground fetches the page off the main thread, and onPostExecute parses
     * it on the main thread. context is used only for the toasts.
     */
    public class ScrapeTask extends AsyncTask {

        public String mediaUrl;
        /**
         * Sent as the request's User-Agent header, so the page is requested as a desktop browser
         * would request it.
         */
        public String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.101 Safari/537.36";
        public Context context;
        /**
         * Stays null when the request throws IOException. onPostExecute then receives null and
         * ends in the NullPointerException handler.
         */
        public Document document;

        public ScrapeTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {

            try {
                Connection connection = Jsoup.connect(((String[]) params)[0]);
                connection.userAgent(userAgent);
                document = connection.get();

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ContentValues", "1  " + e.getMessage());

            }
            return document;
        }

        @Override
        public void onPostExecute(Object result) {
            Document document1 = (Document) result;
            try {


                // first() returns null when the page has no such script. That case also lands in
                // the NullPointerException handler below.
                String newVideoUrl = document1.select("script[id=\"__NEXT_DATA__\"]").first().data();


                // An empty script body closes the progress dialog with the same toast.
                if (newVideoUrl.equals("")) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // This log call also throws if "download_url" is missing or comes after the
                    // first "mp4". Control then goes to the catch below before mediaUrl is set.
                    Log.e("URRL  ", newVideoUrl.substring(newVideoUrl.indexOf("download_url"), newVideoUrl.indexOf("mp4")));
                    // Takes text from the first "http" to the first "mp4"; "mp4" is appended back
                    // when passed on. If either is missing or out of order, substring throws and
                    // the dialog closes with a toast.
                    mediaUrl = newVideoUrl.substring(newVideoUrl.indexOf("http"), newVideoUrl.indexOf("mp4"));
                    Log.e("ROPOSO_URL", mediaUrl);
                    // onPostExecute runs on the main thread, so the preview views can be changed
                    // directly from here.
                    openResult(JoshActivity.this, mediaUrl + "mp4", "image");
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Log.e("ContentValues", "2  " + e.getMessage());
                Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Stores the URL for the download button, closes the fetch dialog, loads the URL into the
     * preview image with Glide, and then reveals the preview.
     */
    public final void showResult(String urlStr) {
        this.videoUrl = urlStr;
        progressDialog.dismiss();
        Glide.with(this).load(urlStr).into(contentImage);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static bridge used by the inner task. Only url reaches showResult.
     */
    public static void openResult(JoshActivity activity, String url, String type) {
        activity.showResult(url);
    }
}
