/*
 * Robolectric tests of TwitterActivity against local HTTP servers whose base URL reaches the app
 * through the "twitter.api.url" system property. LocalServer.serve publishes a body at a path and
 * returns its URL, which the tests embed in tweet JSON served at /1.1/statuses/show.json; search
 * types a link and clicks search, and LocalServer.waitFor holds a test until the app's background
 * work has shown its result. The tests cover variant listing and download, the rewarded-ad path,
 * photo saving and failure, link checks and byte-size labels.
 */
package com.obdenex.socialmediadownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.VariantAdapter;

import com.obdenex.socialmediadownloader.views.TwitterActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import support.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics make Bitmap encode and decode real PNG and JPEG bytes, which the photo test
 * inspects.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwitterTest {
    private LocalServer server;
    private TwitterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Set before the activity is built; the link test shows the app reads it again at each
        // search.
        System.setProperty("twitter.api.url", server.url("/"));
        activity = Robolectric.buildActivity(TwitterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so the local server's URL does not reach later tests.
        System.clearProperty("twitter.api.url");
        server.close();
    }

    private void search(String link) {
        activity.urlInput.setText(link);
        activity.searchButton.performClick();
    }

    private String media(String type, String url, String videoInfo) {
        // The entities list holds one empty item so the tweet counts as having media; the real
        // type and URL sit in extended_entities, and videoInfo, when given, is appended inside
        // that same media object.
        return "{\"entities\":{\"media\":[{}]},\"extended_entities\":{\"media\":[{\"type\":\"" + type
                + "\",\"media_url_https\":\"" + url + "\"" + videoInfo + "}]}}";
    }

    private byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4x4 PNG, so the photo test can check the saved JPEG is 4 pixels wide.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A video tweet: mp4s of 900 and 3072 bytes (the smaller with the higher bitrate) and an m3u8. */
    private RecyclerView openVideoSheet() throws Exception {
        String variants = ",\"video_info\":{\"duration_millis\":90500,\"variants\":["
                + "{\"bitrate\":832000,\"content_type\":\"video/mp4\",\"url\":\"" + server.serve("/s.mp4", new byte[900]) + "\"},"
                + "{\"content_type\":\"application/x-mpegURL\",\"url\":\"" + server.serve("/p.m3u8", "#") + "\"},"
                + "{\"bitrate\":256000,\"content_type\":\"video/mp4\",\"url\":\"" + server.serve("/b.mp4", new byte[3072]) + "\"}]}";
        server.serve("/1.1/statuses/show.json", media("video", server.serve("/t.png", png()), variants));
        // The link carries a query; the app must still look up id 123 alone, as the link test
        // confirms.
        search("https://twitter.com/user/status/123?s=20");
        // Two items means the m3u8 variant is dropped and both mp4s are kept.
        LocalServer.waitFor(() -> activity.items.size() == 2);
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        activity.downloadButton.performClick();
        RecyclerView list = activity.bottomSheet.findViewById(R.id.recyclerview);
        // Waits until both rows are laid out, so getChildAt can reach them.
        LocalServer.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private long downloadedVideo() throws Exception {
        // A cleared link field marks the end of a download; exactly one mp4 must be in the Videos
        // folder.
        LocalServer.waitFor(() -> activity.urlInput.getText().length() == 0);
        File[] files = new File(AppUtils.getDownloadRoot(), "Videos").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        return files[0].length();
    }

    @Test
    public void videoTweetOffersItsMp4sLargestFirstAndDownloadsTheChosenOne() throws Exception {
        RecyclerView list = openVideoSheet();
        // Rows are ordered by size, not bitrate: 3072 bytes shows as "3 kB" first, 900 bytes as
        // "900 B" second.
        assertEquals("3 kB", ((TextView) list.getChildAt(0).findViewById(R.id.txtSize)).getText().toString());
        assertEquals("900 B", ((TextView) list.getChildAt(1).findViewById(R.id.txtSize)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(900, downloadedVideo());
        assertFalse(activity.bottomSheet.isShowing());
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
    }

    @Test
    public void firstRowWithALoadedAdDownloadsAfterTheAdCloses() throws Exception {
        openVideoSheet();
        // Closing the sheet must hide it and still allow opening it again for the same tweet.
        activity.bottomSheet.findViewById(R.id.imgClose).performClick();
        assertFalse(activity.bottomSheet.isShowing());
        RecyclerView list = openVideoSheet();
        // With an ad marked loaded, clicking the first row must consume it, and the 3072-byte file
        // is still downloaded afterwards.
        activity.rewardedAd.adLoaded = true;
        list.getChildAt(0).performClick();
        assertFalse(activity.rewardedAd.adLoaded);
        assertEquals(3072, downloadedVideo());
    }

    @Test
    public void photoTweetSavesAJpegIntoTheDownloadRoot() throws Exception {
        server.serve("/1.1/statuses/show.json", media("photo", server.serve("/p.png", png()), ""));
        search("https://twitter.com/user/status/7");
        LocalServer.waitFor(() -> !activity.progressDialog.isShowing());
        File[] files = AppUtils.getDownloadRoot().listFiles();
        assertEquals(1, files.length);
        // A photo is saved straight into the download root as a JPEG re-encoded from the PNG,
        // keeping its width of 4.
        assertTrue(files[0].getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(4, options.outWidth);

        for (File f : files) f.delete();
        // The emptied folder is replaced by a plain file of the same name, so the next save fails
        // and shows "Image not Saved".
        assertTrue(AppUtils.getDownloadRoot().delete() && AppUtils.getDownloadRoot().createNewFile());
        search("https://twitter.com/user/status/7");
        LocalServer.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tweetsWithoutUsableMediaAskForTheRetweetLink() throws Exception {
        // An empty media list and a media type of "poll" must both end in the same toast with the
        // progress dialog closed.
        for (String tweet : new String[] {"{\"entities\":{\"media\":[]}}", media("poll", "x", "")}) {
            server.serve("/1.1/statuses/show.json", tweet);
            // Reset so shownToastCount counts only this round's toast.
            ShadowToast.reset();
            search("https://twitter.com/user/status/5");
            LocalServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("Please Copy Re-Tweet Link", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    @Test
    public void linkDecidesWhetherAndWhichTweetIsLookedUp() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; every request's query is recorded and answered 404 with no
        // body.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", e -> {
            queries.add(e.getRequestURI().getQuery());
            e.sendResponseHeaders(404, -1);
            e.close();
        });
        api.start();
        System.setProperty("twitter.api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        try {
            // A non-numeric id is refused before any request, which the final query list, holding
            // only "id=123", confirms.
            search("https://twitter.com/user/status/abc");
            assertFalse(activity.progressDialog.isShowing());
            assertEquals("Not a Tweeter url", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            search("https://twitter.com/user/status/123?s=20");
            LocalServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("id=123"), queries);
        } finally {
            api.stop(0);
        }
        // These links are refused at once, with no request or wait: a capitalised host gives the
        // same toast as a bad id, another host and an empty link their own.
        String[][] cases = {{"https://Twitter.com/user/status/5", "Not a Tweeter url"},
                {"https://example.com/user/status/5", "Please Enter Twitter URL"}, {"", "Please Enter URL"}};
        for (String[] c : cases) {
            search(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sizeLabelsScaleBy1024() {
        VariantAdapter adapter = new VariantAdapter(activity, new ArrayList<>(), activity);
        long[] sizes = {-1, 0, 1023, 1024, 1536, 1048576, 5L << 30};
        // Sizes scale by 1024: -1 and 0 give "0", 1023 stays in bytes with a grouping comma, 1536
        // is 1.5 kB, 1048576 is 1 MB and 5 << 30 is 5 GB.
        String[] labels = {"0", "0", "1,023 B", "1 kB", "1.5 kB", "1 MB", "5 GB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(labels[i], adapter.bytesToHuman(sizes[i]));
        }
    }
}
