/*
 * Robolectric tests for the status screens: setUp writes small files into a statuses folder on
 * emulated storage and registers video durations with ShadowMediaMetadataRetriever, then each test
 * starts activities, clicks views by id and reads the grid adapter's paths and tiles. A viewer is
 * opened through tap, which clicks a tile, checks the intent the grid started and hands that same
 * intent to start, so the viewer gets the list and position the app sent. click and list idle the
 * main looper, so work the app posts has run before any assertion. tearDown removes the files, the
 * folders setUp created and the whole download root.
 */
package com.obdenex.socialmediadownloader;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.MediaAdapter;

import com.obdenex.socialmediadownloader.views.DownloadsActivity;
import com.obdenex.socialmediadownloader.views.ImageViewActivity;
import com.obdenex.socialmediadownloader.views.VideoViewActivity;
import com.obdenex.socialmediadownloader.views.WhatsappActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import support.util.AppUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    static final String DIR = "/storage/emulated/0/WhatsApp/Media/.Statuses";
    /**
     * Two images, two videos and a .txt file that no listing may show.
     */
    static final String[] NAMES = {"a.jpg", "b.png", "c.mp4", "d.mp4", "e.txt"};
    File top;

    @Before
    public void setUp() throws Exception {
        // Walks up from DIR to the highest folder that does not exist yet, so tearDown removes
        // only folders this test made; if DIR already exists, top stays null and delete(null) does
        // nothing.
        for (File f = new File(DIR); !f.exists(); f = f.getParentFile()) top = f;
        new File(DIR).mkdirs();
        // Each file holds its own name as bytes, so act can compare a saved copy with its source.
        files(DIR, NAMES);
        // 65000 ms is shown as "01:05", while 3725000 ms (1 h 2 min 5 s) gets an hour field,
        // "01:02:05".
        duration(DIR, "c.mp4", 65000);
        duration(DIR, "d.mp4", 3725000);
    }

    @After
    public void tearDown() {
        // Deleting the named files first matters when DIR existed before the test, since top is
        // then null and nothing else cleans them up.
        for (String n : NAMES) new File(DIR, n).delete();
        delete(top);
        delete(AppUtils.getDownloadRoot());
    }

    @Test
    public void whatsappTabsListStatusesInAGrid() {
        WhatsappActivity a = start(WhatsappActivity.class, null);
        assertEquals(3, ((GridLayoutManager) list(a).getLayoutManager()).getSpanCount());
        // The images tab opens first and shows no duration text on its tiles.
        assertEquals(set("a.jpg", "b.png"), shown(a));
        click(a, R.id.llVideos);
        assertEquals(set("c.mp4 01:05", "d.mp4 01:02:05"), shown(a));
        click(a, R.id.llImages);
        int sdk = Build.VERSION.SDK_INT;
        // Switching tabs again with SDK_INT forced to 22 must list the same videos; the finally
        // puts the real level back even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            click(a, R.id.llVideos);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(set("c.mp4 01:05", "d.mp4 01:02:05"), shown(a));
    }

    @Test
    public void imageViewerPagesAndActsOnTheShownImage() throws Exception {
        WhatsappActivity w = start(WhatsappActivity.class, null);
        ImageViewActivity a = start(ImageViewActivity.class, tap(w, 1, ImageViewActivity.class));
        ViewPager pager = a.findViewById(R.id.viewPagerImageSlide);
        // The viewer opens on the tapped position.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // After paging back to 0, every action must apply to the image now shown, not to the one
        // that was tapped.
        act(a, paths(w).get(0), "Images/");
    }

    @Test
    public void videoViewerStepsAndActsOnTheCurrentVideo() throws Exception {
        VideoViewActivity a = video(0);
        List<String> l = a.videoUrls;
        ShadowVideoView v = shadowOf(a.videoView);
        assertEquals(l.get(0), v.getVideoURIString());
        // Playback starts as soon as the viewer is set up.
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        controller(a, "next");
        assertEquals(l.get(1), v.getVideoURIString());
        controller(a, "prev");
        assertEquals(l.get(0), v.getVideoURIString());
        // Finishing a video moves to the next one, as "next" does.
        v.getOnCompletionListener().onCompletion(null);
        assertEquals(l.get(1), v.getVideoURIString());
        // Completion left the viewer on the second video, so that is the one acted on.
        act(a, l.get(1), "Videos/");
    }

    @Test
    public void savedStatusesShowInDownloads() {
        WhatsappActivity w = start(WhatsappActivity.class, null);
        click(start(ImageViewActivity.class, tap(w, 0, ImageViewActivity.class)), R.id.llSaveImage);
        VideoViewActivity v = video(0);
        click(v, R.id.llSaveImage);
        DownloadsActivity d = start(DownloadsActivity.class, null);
        // Downloads lists exactly the saved copy, under download root, "Images/" and the source's
        // file name.
        assertEquals(Arrays.asList(saved("Images/", paths(w).get(0)).getPath()), paths(d));
        click(d, R.id.llVideos);
        assertEquals(Arrays.asList(saved("Videos/", v.videoUrls.get(0)).getPath()), paths(d));
    }

    @Test
    public void downloadsListOnlyTheirExtensionsAndFormatDurations() throws Exception {
        String images = AppUtils.getDownloadFolder("Images/"), videos = AppUtils.getDownloadFolder("Videos/");
        // Only x.jpeg and y.gif may show as images and only p.mp4 and q.avi as videos; the other
        // files test that each tab filters by extension.
        files(images, "x.jpeg", "y.gif", "z.mp4", "w.txt");
        files(videos, "p.mp4", "q.avi", "r.jpg");
        // 3599000 ms is just under an hour and shows no hour field, "59:59"; 3600000 ms shows
        // "01:00:00".
        duration(videos, "p.mp4", 3599000);
        duration(videos, "q.avi", 3600000);
        DownloadsActivity d = start(DownloadsActivity.class, null);
        assertEquals(set("x.jpeg", "y.gif"), shown(d));
        click(d, R.id.llVideos);
        assertEquals(set("p.mp4 59:59", "q.avi 01:00:00"), shown(d));
        Fragment shownList = d.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Detaching and reattaching the shown list makes it read the folder again, so o.mp4,
        // written while detached, must appear (10000 ms shows as "00:10").
        d.getSupportFragmentManager().beginTransaction().detach(shownList).commitNow();
        files(videos, "o.mp4");
        duration(videos, "o.mp4", 10000);
        d.getSupportFragmentManager().beginTransaction().attach(shownList).commitNow();
        assertEquals(set("o.mp4 00:10", "p.mp4 59:59", "q.avi 01:00:00"), shown(d));
    }

    @Test
    public void emptyListingsShowTheNoDataView() {
        // Only e.txt is left, so every listing is empty.
        for (String n : NAMES) if (!n.endsWith(".txt")) new File(DIR, n).delete();
        WhatsappActivity w = start(WhatsappActivity.class, null);
        DownloadsActivity d = start(DownloadsActivity.class, null);
        // Each activity appears twice: the first pass checks its images tab, then the click
        // switches to videos for the second pass.
        for (Activity a : new Activity[]{w, w, d, d}) {
            assertEquals(View.GONE, list(a).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.llNoData).getVisibility());
            click(a, R.id.llVideos);
        }
    }

    @Test
    public void videoStepsStayWithinTheList() {
        // Position 1 is the last of the two videos.
        VideoViewActivity a = video(1);
        ShadowVideoView v = shadowOf(a.videoView);
        controller(a, "next");
        // "next" and completion at the last video leave the position at 1; two "prev" clicks from
        // 1 stop at 0.
        assertEquals(1, a.position);
        v.getOnCompletionListener().onCompletion(null);
        assertEquals(1, a.position);
        controller(a, "prev");
        controller(a, "prev");
        assertEquals(0, a.position);
        assertEquals(a.videoUrls.get(0), v.getVideoURIString());
    }

    /**
     * Runs save, share, set-as, repost twice, back and delete on a viewer in that order, so the
     * file still exists for every step before delete.
     */
    static void act(Activity a, String path, String folder) throws Exception {
        click(a, R.id.llSaveImage);
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Files.readAllBytes(saved(folder, path).toPath()));
        click(a, R.id.llShareImage);
        chosen(a, Intent.ACTION_SEND, path);
        click(a, R.id.llSetAs);
        chosen(a, Intent.ACTION_ATTACH_DATA, path);
        click(a, R.id.llRepostImage);
        Intent repost = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(folder.equals("Images/") ? "image/*" : "video/mp4", repost.getType());
        // From here, starting an intent that no activity resolves throws, so the second repost
        // must end in the "not installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a, R.id.llRepostImage);
        assertEquals("Whatsapp Not installed", ShadowToast.getTextOfLatestToast());
        click(a, R.id.imgBackViewer);
        // Back finishes the viewer, yet the delete button after it must still remove the source
        // file.
        assertTrue(a.isFinishing());
        click(a, R.id.llDeleteImage);
        assertFalse(new File(path).exists());
    }

    static void chosen(Activity a, String action, String path) {
        // Share and set-as must each start a chooser wrapping the real intent, whose stream extra
        // prints as the plain file path.
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent i = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, i.getAction());
        assertEquals(path, String.valueOf(i.getParcelableExtra(Intent.EXTRA_STREAM)));
        if (action.equals(Intent.ACTION_ATTACH_DATA)) assertEquals(path, i.getDataString());
    }

    static VideoViewActivity video(int position) {
        WhatsappActivity w = start(WhatsappActivity.class, null);
        click(w, R.id.llVideos);
        return start(VideoViewActivity.class, tap(w, position, VideoViewActivity.class));
    }

    static void controller(VideoViewActivity a, String button) {
        // VideoView keeps its controller in a private field, read by reflection; its "next" and
        // "prev" buttons are looked up by their framework id names.
        View c = ReflectionHelpers.getField(a.videoView, "mMediaController");
        c.findViewById(a.getResources().getIdentifier(button, "id", "android")).performClick();
    }

    static Intent tap(Activity a, int position, Class<?> viewer) {
        list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
        // The started intent must name the expected viewer, carry action "actionStatus", the
        // position (default -1 so a missing extra fails) and the grid's full path list.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(viewer.getName(), i.getComponent().getClassName());
        assertEquals("actionStatus", i.getAction());
        assertEquals(position, i.getIntExtra("position", -1));
        assertEquals(paths(a), i.getStringArrayListExtra("list"));
        return i;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static RecyclerView list(Activity a) {
        // Idles first so the list reflects any load the activity posted.
        idle();
        return a.findViewById(R.id.imagesRecyclerView);
    }

    static List<String> paths(Activity a) {
        // Reads the adapter's path list directly, in display order.
        return ((MediaAdapter) list(a).getAdapter()).paths;
    }

    /** Each tile's file name, then its duration when shown. */
    static Set<String> shown(Activity a) {
        Set<String> s = new HashSet<>();
        List<String> l = paths(a);
        for (int p = 0; p < l.size(); p++) {
            // Assumes every tile is laid out, since findViewHolderForAdapterPosition gives null
            // for one that is not.
            TextView d = list(a).findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tvVideoDuration);
            s.add(new File(l.get(p)).getName() + (d.isShown() ? " " + d.getText() : ""));
        }
        return s;
    }

    static Set<String> set(String... s) {
        return new HashSet<>(Arrays.asList(s));
    }

    static File saved(String folder, String path) {
        // Where a save lands: download root, then folder, then the source's file name.
        return new File(AppUtils.getDownloadRoot(), folder + new File(path).getName());
    }

    static void files(String dir, String... names) throws Exception {
        for (String n : names) Files.write(new File(dir, n).toPath(), n.getBytes());
    }

    static void duration(String dir, String name, long ms) {
        // The key must be the same path string the app gives the retriever; the duration is stored
        // as decimal text.
        ShadowMediaMetadataRetriever.addMetadata(dir + "/" + name, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void delete(File f) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there.
        File[] in = f == null ? null : f.listFiles();
        if (in != null) for (File c : in) delete(c);
        if (f != null) f.delete();
    }
}
