package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.t.u;

import c.c.a.h_2;
import c.c.a.j;

import com.obdenex.socialmediadownloader.R;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter {

    public ArrayList<String> paths;
    public Context context;
    public ArrayList<String> durations;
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
        // Inflated with a null parent, so layout params on the item's root are not applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_image, null, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mHolder =(MediaViewHolder) holder;
        String path = paths.get(position);
        // Must match MediaClickListener's video check; durations is indexed only for video paths,
        // and it may be null for image-only lists.
        if (path.toLowerCase().endsWith(".mp4")||path.toLowerCase().endsWith(".avi")) {
            mHolder.durationContainer.setVisibility(View.VISIBLE);
            mHolder.durationText.setText(durations.get(position));
        }else {
            // Hidden explicitly because a recycled holder may have shown a video duration.
            mHolder.durationContainer.setVisibility(View.GONE);
        }
        h_2 request = c.c.a.c_2.d(context).j(path);
        // Thumbnail at 0.1 of full size.
        request.I = 0.1F;
        j transition = new c.c.a.m.p.d.c_2();
        // Cross-fade of 100 with the second flag false.
        c.c.a.q.j.a_2 transitionFactory = new c.c.a.q.j.a_2(100, false);
        u.m(transitionFactory, "Argument must not be null");
        transition.b = transitionFactory;
        u.m(transition, "Argument must not be null");
        request.F = transition;
        // Set before x starts the load into the view.
        request.J = false;
        request.x(mHolder.image);
        // A new listener on each bind replaces the recycled holder's previous position.
        mHolder.image.setOnClickListener(new MediaClickListener(this,position));
    }

    @Override
    public int getItemCount() {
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
