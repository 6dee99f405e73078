/*
 * Tests RoposoActivity, SnackActivity, JoshActivity and VideoDownloader against LocalServer pages.
 * Roposo and Josh fetch the typed or pasted URL itself, so page paths embed the site host text and
 * the local URL passes each activity's site check. Snack requests go through the static
 * App.requestQueue. useLocalQueue swaps in a Volley queue that sends every request to the local
 * server. download() clicks a button, waits for its dialog to close, and joins the text of every
 * file in Videos, so the number of saved files shows up as repeated words. close() stops and
 * clears the shared queue and the server after each test.
 */
package com.obdenex.socialmediadownloader;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.download.VideoDownloader;

import c.f.b.a.f.a.th;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.obdenex.socialmediadownloader.views.JoshActivity;
import com.obdenex.socialmediadownloader.views.RoposoActivity;
import com.obdenex.socialmediadownloader.views.SnackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.obdenex.socialmediadownloader.LocalServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SitesTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server; the empty constructor
     * exists only to declare the IOException the field initialiser can throw.
     */
    private final LocalServer server = new LocalServer();

    public SitesTest() throws IOException {
    }

    @After
    public void close() {
        // The queue is static on App; stopping and clearing it keeps the next test from reusing a
        // queue bound to this test's server.
        if (App.requestQueue != null) App.requestQueue.stop();
        App.requestQueue = null;
        server.close();
    }

    @Test
    public void roposoScrapesAndDownloadsWithAndWithoutAd() throws Exception {
        String video = server.serve("/v.mp4", "roposo");
        RoposoActivity a = start(RoposoActivity.class);
        // The initial-state value is video followed by escaped text (\",\"w\":1), yet a.url must
        // equal video exactly. So the activity cuts the value at the escaped quote. The og:image
        // and secure_url tags come first because pages without them fail.
        a.urlInput.setText(server.serve("/www.roposo.com/v/1", "<meta property=\"og:image\"><meta property=\"og:image:secure_url\" content=\""
                + server.url("/p.jpeg") + "\"><script id=\"initial-state\">{\"og:video\":\"" + video + "\\\",\\\"w\\\":1\",\"totalPages\":1}</script>"));
        a.searchButton.performClick();
        waitFor(() -> a.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(video, a.url);
        assertFalse(a.progressDialog.isShowing());
        assertEquals("roposo ", download(a.downloadButton));
        // Without an ad one file is saved; with adLoaded set the second click clears the flag and
        // still saves a second file, giving "roposo roposo ".
        a.rewardedAd.adLoaded = true;
        assertEquals("roposo roposo ", download(a.downloadButton));
        assertFalse(a.rewardedAd.adLoaded);
    }

    @Test
    public void snackParsesAndDownloadsWithAndWithoutAd() throws Exception {
        useLocalQueue();
        String video = server.serve("/s.mp4", "snack");
        // Served at /p/abc while the typed link is /sck.io/p/abc. The request the activity sends
        // must therefore have file part /p/abc, which the local queue maps back to this server.
        server.serve("/p/abc", snackPage("<meta property=\"og:video\" content=\"" + video + "\">"));
        SnackActivity a = start(SnackActivity.class);
        a.urlInput.setText(server.url("/sck.io/p/abc"));
        a.searchButton.performClick();
        waitFor(() -> video.equals(a.url));
        // The URL is found while the progress dialog is still up. The content shows only after the
        // main looper advances 2 s.
        assertTrue(a.progressDialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
        assertFalse(a.progressDialog.isShowing());
        assertEquals("snack ", download(a.downloadButton));
        ((th) App.rewardedAd).a.loaded = true;
        assertEquals("snack snack ", download(a.downloadButton));
        assertFalse(((th) App.rewardedAd).a.loaded);
    }

    @Test
    public void joshCutsPastedLinkScrapesAndDownloads() throws Exception {
        String video = server.serve("/j.mp4", "josh");
        // Text surrounds the link on both sides, and videoUrl must equal the download_url served
        // in the page. So the activity takes just the link out of the pasted text.
        JoshActivity a = paste("Watch this on Josh " + joshPage("/http://share.myjosh.in/v/1", video) + "\nGet the app");
        waitFor(() -> a.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(video, a.videoUrl);
        assertEquals("josh ", download(a.downloadButton));
    }

    @Test
    public void downloaderSavesBodyOrReportsFailure() throws Exception {
        Activity host = start(JoshActivity.class);
        StringBuilder calls = new StringBuilder();
        VideoDownloader.DownloadListener listener = new VideoDownloader.DownloadListener() {
            public void onDownloadComplete() { calls.append("complete "); }
            public void onDownloadFailed() { calls.append("failed "); }
        };
        // Bytes 0 and 255 check that the body is saved byte for byte, not passed through text.
        byte[] body = {0, 1, 2, (byte) 255};
        new VideoDownloader(listener).startDownload(host, server.serve("/d.mp4", body));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        waitFor(() -> calls.toString().equals("complete "));
        assertFalse(dialog.isShowing());
        File[] files = videos();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("VID-\\d+\\.mp4"));
        assertArrayEquals(body, Files.readAllBytes(files[0].toPath()));

        // A 404 calls onDownloadFailed, dismisses its own dialog and leaves the file count at one.
        new VideoDownloader(listener).startDownload(host, server.url("/missing.mp4"));
        Dialog failing = ShadowDialog.getLatestDialog();
        waitFor(() -> calls.toString().endsWith("failed "));
        assertFalse(failing.isShowing());
        assertEquals(1, videos().length);
    }

    @Test
    public void inputChecksRejectEmptyAndOtherSites() {
        RoposoActivity r = start(RoposoActivity.class);
        r.searchButton.performClick();
        assertEquals("Please Enter URL", toast());
        r.urlInput.setText(server.url("/sck.io/p/1"));
        r.searchButton.performClick();
        assertEquals("Please Enter Roposo URL", toast());
        SnackActivity s = start(SnackActivity.class);
        s.searchButton.performClick();
        assertEquals("Please Enter URL", toast());
        s.urlInput.setText(server.url("/www.roposo.com/v/1"));
        s.searchButton.performClick();
        assertEquals("Please Enter Snack URL", toast());
        start(JoshActivity.class).pasteButton.performClick();
        assertEquals("Text not copied", toast());
        paste("Watch this on Roposo " + server.url("/www.roposo.com/v/1"));
        assertEquals("Please Enter Josh URL", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void joshTakesLinkEndingTheText() throws Exception {
        // The link ends the pasted text with nothing after it. The video is never served, because
        // the test only waits for videoUrl.
        String video = server.url("/j2.mp4");
        JoshActivity a = paste("Josh video\n" + joshPage("/http://share.myjosh.in/v/2", video));
        waitFor(() -> video.equals(a.videoUrl));
    }

    @Test
    public void pagesWithoutVideoAndFailedFetchesToast() throws Exception {
        String image = "<meta property=\"og:image\"><meta property=\"og:image:secure_url\" content=\"http://h/p.jpeg\">";
        // In order, the pages have no image tags, an image without secure_url, an empty state
        // script, and an empty state object. Each of the four ends in the same generic toast.
        String[] roposoPages = {"<title>Roposo</title>", "<meta property=\"og:image\"><script id=\"initial-state\">{}</script>",
                image + "<script id=\"initial-state\"></script>", image + "<script id=\"initial-state\">{}</script>"};
        for (int i = 0; i < roposoPages.length; i++) {
            RoposoActivity r = start(RoposoActivity.class);
            r.urlInput.setText(server.serve("/www.roposo.com/v/p" + i, roposoPages[i]));
            ShadowToast.reset();
            r.searchButton.performClick();
            waitFor(() -> !r.progressDialog.isShowing());
            assertEquals("Something went wrong!", toast());
        }

        // Josh fails the same way with no data script, an empty one, or one with no download_url.
        String[] joshPages = {"<p>gone</p>", "<script id=\"__NEXT_DATA__\"></script>", "<script id=\"__NEXT_DATA__\">{}</script>"};
        for (int i = 0; i < joshPages.length; i++) {
            ShadowToast.reset();
            JoshActivity j = paste("Josh " + server.serve("/http://share.myjosh.in/v/p" + i, joshPages[i]));
            waitFor(() -> !j.progressDialog.isShowing());
            assertEquals("Something went wrong!", toast());
        }

        useLocalQueue();
        // This page has the state script but no og:video tag, and it still gives "Unable to find",
        // so the state script alone is not enough. The bare page gets the same toast.
        server.serve("/p/none", snackPage(""));
        SnackActivity s = start(SnackActivity.class);
        s.urlInput.setText("https://sck.io/p/none");
        s.searchButton.performClick();
        waitFor(() -> !s.progressDialog.isShowing());
        assertEquals("Unable to find video. Check link and try again.", toast());
        server.serve("/p/bare", "<p>none</p>");
        s.urlInput.setText("https://sck.io/p/bare");
        ShadowToast.reset();
        s.searchButton.performClick();
        waitFor(() -> !s.progressDialog.isShowing());
        assertEquals("Unable to find video. Check link and try again.", toast());
        s.urlInput.setText("https://sck.io/p/missing");
        s.searchButton.performClick();
        // Without a reset the last toast already holds a text, so the wait polls for the
        // fetch-failure text itself, which the 404 on /p/missing produces.
        waitFor(() -> "Unable to fetch video. Check link and try again.".equals(toast()));
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void useLocalQueue() {
        App.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                return super.createConnection(new URL(server.url(url.getFile())));
            }
        }));
        App.requestQueue.start();
    }

    /**
     * The state script names loopback links that are never served; tests that need a video put an
     * og:video meta tag in head.
     */
    private static String snackPage(String head) {
        return head + "<script>window.__INITIAL_STATE__={\"mp4Url\":\"https://127.0.0.1/v/mp4\",\"cover\":\"https://127.0.0.1/c.jpg\"}</script>";
    }

    /**
     * The path embeds the Josh share host text, and the returned local URL is what gets pasted.
     */
    private String joshPage(String path, String video) {
        return server.serve(path, "<script id=\"__NEXT_DATA__\">{\"props\":{\"download_url\":\"" + video + "\"}}</script>");
    }

    /**
     * Sets the clipboard through the Class-based getSystemService and clicks paste, which starts
     * the fetch without a search click.
     */
    private static JoshActivity paste(String text) {
        JoshActivity a = start(JoshActivity.class);
        a.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        a.pasteButton.performClick();
        return a;
    }

    private static File[] videos() {
        return new File(AppUtils.getDownloadRoot(), "Videos").listFiles();
    }

    /**
     * Files are read in listFiles order, which does not matter because the tests compare identical
     * bodies. Two saved "snack" files give "snack snack ".
     */
    private static String download(View button) throws Exception {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        for (File f : videos()) texts.append(new String(Files.readAllBytes(f.toPath()))).append(' ');
        return texts.toString();
    }
}
