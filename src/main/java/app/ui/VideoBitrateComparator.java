package app.ui;

import app.download.MediaOption;

import com.obdenex.socialmediadownloader.views.TwitterActivity;

import java.util.Comparator;

/**
 * Orders MediaOption items by ascending numeric bitrate. A bitrate that cannot be parsed throws.
 */
public class VideoBitrateComparator implements Comparator {

    public final TwitterActivity activity;

    public VideoBitrateComparator(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o, Object t) {
        return Float.valueOf(((MediaOption)o).bitrate).compareTo(Float.valueOf(((MediaOption)t).bitrate));
    }
}
