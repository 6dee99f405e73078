/*
 * RecyclerView adapter for a grid of media files given by path. Each cell loads a small Glide
 * thumbnail that cross-fades in. Paths ending in .mp4 or .avi, matched case-insensitively, also
 * show a duration badge taken from the parallel durations list. Tapping a cell is handled by
 * MediaClickListener, which reads paths, context and action back from this adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.obdenex.socialmediadownloader.R;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter {

    public ArrayList<String> paths;
    public Context context;
    /**
     * This may be null when no path is a video. Otherwise it needs an entry at the index of every
     * video path.
     */
    public ArrayList<String> durations;
    /**
     * Intent action handed to the viewer activity, such as "actionDownload" or "actionStatus".
     */
    public String action;

    public MediaAdapter(Context context, ArrayList<String> paths,
                        ArrayList<String> durations, String action) {
        this.paths = paths;
        this.context = context;
        this.durations = durations;
        this.action = action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout_width and layout_height set on the item
        // layout's root.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_image, null, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mHolder =(MediaViewHolder) holder;
        String path = paths.get(position);
        // The suffix is lowercased first, so "CLIP.MP4" also counts as a video.
        if (path.toLowerCase().endsWith(".mp4")||path.toLowerCase().endsWith(".avi")) {
            mHolder.durationContainer.setVisibility(View.VISIBLE);
            mHolder.durationText.setText(durations.get(position));
        }else {
            // Holders are recycled, so the badge must be hidden again here. Otherwise an image
            // cell could keep the badge of a video it showed before.
            mHolder.durationContainer.setVisibility(View.GONE);
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(path);
        // Glide first shows a version at 10% of full size while the full image loads.
        request = request.thumbnail(0.1F);
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        // Cross-fade of 100 ms with cross-fading of the placeholder off.
        DrawableCrossFadeFactory transitionFactory = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(false).build();
        transition = transition.crossFade(transitionFactory);
        request = request.transition(transition);
        request.into(mHolder.image);
        // A new listener is created on each bind and keeps the position from bind time.
        mHolder.image.setOnClickListener(new MediaClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // paths must not be null; a null list would throw here.
        return paths.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout durationContainer;
        public TextView durationText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            durationContainer=itemView.findViewById(R.id.rlVideoDuration);
            durationText=itemView.findViewById(R.id.tvVideoDuration);
        }
    }
}
