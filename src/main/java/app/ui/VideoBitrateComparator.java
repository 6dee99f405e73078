/*
 * Sorts MediaOption values by bitrate in ascending order by parsing each bitrate string as a
 * float, so 320000 comes before 832000, and a non-numeric bitrate makes compare throw
 * NumberFormatException.
 */
package app.ui;

import app.download.MediaOption;

import com.obdenex.socialmediadownloader.views.TwitterActivity;

import java.util.Comparator;

public class VideoBitrateComparator implements Comparator<MediaOption> {

    public final TwitterActivity activity;

    public VideoBitrateComparator(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(MediaOption o, MediaOption t) {
        return Float.valueOf(o.bitrate).compareTo(Float.valueOf(t.bitrate));
    }
}
