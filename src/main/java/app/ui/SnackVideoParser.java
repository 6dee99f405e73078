/*
 * Volley success callback that extracts a video link and a cover image from a SnackActivity page's
 * HTML. It first slices the text at fixed markers to set activity.url and an image URL, then
 * searches the whole response for the first double-quoted http string containing .mp4. A match
 * overrides activity.url and is passed with the image to showContent; with no match the progress
 * dialog is dismissed and a toast is shown instead.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obdenex.socialmediadownloader.views.SnackActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnackVideoParser implements Response.Listener<String> {
    public final SnackActivity activity;

    @Override
    public void onResponse(String response) {
        String imageUrl = null;
        // Each substring step throws if its marker is missing, because indexOf returns -1; the
        // regex below then still looks for the video, with no cover image.
        try {
            String firstCleanup = response.substring(response.indexOf("window.__INITIAL_STATE__"));
            // lastIndexOf finds the last mp4 in the remaining text, so the slice below spans from
            // the first https to the end of that last mp4.
            String secondCleanup = firstCleanup.substring(firstCleanup.indexOf("mp4Url") + 9);
            Log.e("URRL  ", secondCleanup);
            activity.url = secondCleanup.substring(secondCleanup.indexOf("https"), secondCleanup.lastIndexOf("mp4") + 3);
            String imageSecondCleanup = firstCleanup.substring(firstCleanup.indexOf("cover") + 8);
            imageUrl = imageSecondCleanup.substring(imageSecondCleanup.indexOf("https"), imageSecondCleanup.lastIndexOf("jpg") + 3);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        final String regex = "\"(http[^\"]+\\.mp4[^\"]*)\"";

        Pattern urlPattern = Pattern.compile(regex);
        Matcher matcher = urlPattern.matcher(response);
        if (matcher.find()) {
            String link = matcher.group(1);
            activity.url = link;
            activity.showContent(link, imageUrl);
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity,
                    "Unable to find video. Check link and try again.",
                    Toast.LENGTH_LONG).show();
        }
    }

    public SnackVideoParser(SnackActivity activity) {
        this.activity = activity;
    }
}
