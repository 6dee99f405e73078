/*
 * Exercises FacebookActivity under Robolectric against a LocalServer that serves fixed page and
 * video bodies on loopback. Each test types or pastes a link, which starts a fetch of that page,
 * then waits on the main looper until either the download sheet held in activity.fetcher shows or
 * a toast ends the attempt. A sheet button then saves a video, which is checked by reading the
 * file that appears in Videos under the download root. setUp serves both video bodies before the
 * activity is built, and tearDown stops the server after every test.
 */
package com.obdenex.socialmediadownloader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obdenex.socialmediadownloader.views.FacebookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import support.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private LocalServer server;
    private FacebookActivity activity;
    /**
     * Built from AppUtils.getDownloadRoot, so it names the same folder the app saves videos into.
     */
    private final File videos = new File(AppUtils.getDownloadRoot(), "Videos");

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.serve("/sd.mp4", "sd-video");
        server.serve("/hd.mp4", "hd-video");
        activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String page(String path, String sd, String hd) {
        String body = "<script>" + (sd == null ? "" : "\"sd_src\":\"" + server.url(sd).replace("/", "\\/") + "\",")
                + (hd == null ? "" : "\"hd_src\":\"" + server.url(hd).replace("/", "\\/") + "\"") + "</script>";
        return server.serve(path, body);
    }

    private void search(String url) {
        activity.urlInput.setText(url);
        activity.searchButton.performClick();
    }

    /**
     * The progress dialog must already be gone once the sheet shows; the returned view belongs to
     * the sheet, not to the activity.
     */
    private View sheet(String url, int id) throws Exception {
        search(url);
        LocalServer.waitFor(() -> activity.fetcher != null && activity.fetcher.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        return activity.fetcher.findViewById(id);
    }

    /**
     * Waits for exactly count files and for the URL field to be cleared, so both the file and the
     * activity's reset have finished. The names are sorted and the last one is read back as UTF-8
     * so it can be compared with the served body strings.
     */
    private String downloaded(int count) throws Exception {
        LocalServer.waitFor(() -> videos.list() != null && videos.list().length == count
                && activity.urlInput.getText().length() == 0);
        String[] names = videos.list();
        Arrays.sort(names);
        String last = names[count - 1];
        assertTrue(last.matches("VID-\\d+\\.mp4"));
        return new String(Files.readAllBytes(new File(videos, last).toPath()), "UTF-8");
    }

    @Test
    public void pastedLinkOffersSheetAndSdDownloadsIntoVideos() throws Exception {
        String url = page("/www.facebook.com/video/1", "/sd.mp4", "/hd.mp4");
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", url));
        // Forced visible so the final assertion can show that a finished download hides it again.
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.pasteButton.performClick();
        assertEquals(url, activity.urlInput.getText().toString());
        // Pasting alone starts the fetch; no search click is needed.
        assertTrue(activity.progressDialog.isShowing());
        LocalServer.waitFor(() -> activity.fetcher != null && activity.fetcher.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        activity.fetcher.findViewById(R.id.btnDownloadSd).performClick();
        assertFalse(activity.fetcher.isShowing());
        assertEquals("sd-video", downloaded(1));
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
    }

    @Test
    public void hdWaitsForLoadedAdElseDownloadsAtOnceAndCloseDismisses() throws Exception {
        String url = page("/www.facebook.com/video/2", "/sd.mp4", "/hd.mp4");
        // With a loaded ad, the HD click consumes it (the flag is cleared) and still saves the HD
        // body. The second round, with the flag now false, downloads at once and closes the sheet.
        activity.rewardedVideoAd.adLoaded = true;
        sheet(url, R.id.btnDownloadHd).performClick();
        assertFalse(activity.rewardedVideoAd.adLoaded);
        assertEquals("hd-video", downloaded(1));

        sheet(url, R.id.btnDownloadHd).performClick();
        assertFalse(activity.fetcher.isShowing());
        assertEquals("hd-video", downloaded(2));

        // The close icon only dismisses the sheet; the file count stays at two.
        sheet(url, R.id.imgClose).performClick();
        assertFalse(activity.fetcher.isShowing());
    }

    @Test
    public void rejectedInputAndFailedFetchesToast() throws Exception {
        search("");
        assertEquals("Please Enter URL", ShadowToast.getTextOfLatestToast());
        search("https://twitter.com/x/status/1");
        assertEquals("Please Enter Facebook URL", ShadowToast.getTextOfLatestToast());
        activity.pasteButton.performClick();
        assertEquals("Text not copied", ShadowToast.getTextOfLatestToast());
        // Still null: none of the three rejected inputs got as far as creating a progress dialog.
        assertEquals(null, activity.progressDialog);

        for (String url : new String[]{page("/www.facebook.com/nolinks", null, null),
                server.url("/WWW.FACEBOOK.COM/missing")}) {
            ShadowToast.reset();
            search(url);
            assertTrue(activity.progressDialog.isShowing());
            LocalServer.waitFor(() -> !activity.progressDialog.isShowing());
            assertEquals("Unable to fetch video. Check link and try again.", ShadowToast.getTextOfLatestToast());
            assertEquals(null, activity.fetcher);
        }

        // With only an SD link, HD closes the sheet and toasts instead of downloading.
        sheet(page("/www.facebook.com/sdonly", "/sd.mp4", null), R.id.btnDownloadHd).performClick();
        assertFalse(activity.fetcher.isShowing());
        assertEquals("This is may be private URL", ShadowToast.getTextOfLatestToast());
    }
}
