/*
 * Opens a full-screen viewer for a tapped grid item. Paths ending in .mp4 or .avi, matched
 * case-insensitively, open VideoViewActivity, and all others open ImageViewActivity. The viewer
 * gets the adapter's whole path list, the tapped position and the adapter's action string as the
 * intent action, so it can page through the same list.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.obdenex.socialmediadownloader.views.ImageViewActivity;
import com.obdenex.socialmediadownloader.views.VideoViewActivity;

public class MediaClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final int position;

    public MediaClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position was fixed when the cell was bound, so it indexes the adapter's list as it stood
        // then.
        String media = adapter.paths.get(position);
        Intent intent;
        if (media.toLowerCase().endsWith(".mp4")||media.toLowerCase().endsWith(".avi")) {
            intent= new Intent(adapter.context, VideoViewActivity.class);
        }else {
            intent = new Intent(adapter.context, ImageViewActivity.class);
        }
        intent.setAction(adapter.action);
        // An ArrayList matches the Serializable overload of putExtra, so the list travels as a
        // Serializable extra.
        intent.putExtra("list", adapter.paths);
        intent.putExtra("position",position);
        adapter.context.startActivity(intent);
    }
}
