/*
 * Lists the download variants of a video as cards in a RecyclerView. Each card shows the variant's
 * bitrate, formatted with bytesToHuman, and a resolution label chosen only by position. The ad
 * container is visible only on the first card. Card taps go to VariantClickListener. That listener
 * casts the listener field to TwitterActivity, so the host passed in must be one. VariantHost
 * declares no methods.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.download.MediaOption;

import com.obdenex.socialmediadownloader.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VariantAdapter extends RecyclerView.Adapter {

    public ArrayList<MediaOption> items = new ArrayList<>();
    public VariantHost listener;

    public interface VariantHost {
    }

    /**
     * context is not stored.
     */
    public VariantAdapter(Context context, ArrayList<MediaOption> items, VariantHost listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_download, viewGroup, false);
        return new VariantViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VariantViewHolder holder = (VariantViewHolder) viewHolder;

        MediaOption variant = items.get(position);
        Log.e("Variant", (position + 1) + " bitrate :-" + variant.bitrate + "\n DurationMillis :- " + variant.durationMillis);
        long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(Long.valueOf(variant.durationMillis));

        long seconds = Long.valueOf(variant.durationMillis) / 1000;
        long minutes = seconds / 60;

        double estimatedSize = Long.valueOf(variant.bitrate) * minutes * 0.0075;
        long sizeKb = (long) estimatedSize / 1024;

        String estimatedText = String.valueOf(sizeKb / 8.0F);
        // The bitrate value itself is formatted as a size. For example, 832000 gives unit index 1
        // and 832000 / 1024 = 812.5, so the card shows "812.5 kB".
        holder.sizeText.setText(bytesToHuman(Long.valueOf(variant.bitrate)));
        // Holders are recycled, so other rows must hide the ad container explicitly.
        if (position == 0) {
            holder.adContainer.setVisibility(View.VISIBLE);
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }

        // The label comes from the row index alone: row 0 is 720x450, row 1 is 480x480 and every
        // later row is 320x320, whatever the variant holds.
        if (position == 0) {
            holder.resolutionText.setText("720x450");
        } else if (position == 1) {
            holder.resolutionText.setText("480x480");
        } else {
            holder.resolutionText.setText("320x320");
        }
        holder.cardView.setOnClickListener(new VariantClickListener(this,position));
    }

    public class VariantViewHolder extends RecyclerView.ViewHolder {

        public TextView sizeText, resolutionText;
        public CardView cardView;
        public RelativeLayout adContainer;

        public VariantViewHolder(View itemView) {
            super(itemView);
            sizeText = itemView.findViewById(R.id.txtSize);
            resolutionText = itemView.findViewById(R.id.txtResolution);
            cardView = itemView.findViewById(R.id.cardView);
            adContainer = itemView.findViewById(R.id.reltiveAd);
        }
    }

    /**
     * Scales a count by powers of 1024. The unit index is floor(log10(size) / log10(1024)), so
     * 1536 gives index 1, 1536 / 1024 = 1.5 and "1.5 kB". A count of zero or less gives "0". units
     * covers indices 0 to 4, which means sizes below 1024^5.
     */
    public String bytesToHuman(long size) {
        if (size <= 0)
            return "0";
        String[] units = {"B", "kB", "MB", "GB", "TB"};
        double value = size;
        int unitIndex = (int) (Math.log10(value) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(value / Math.pow(1024.0, unitIndex)) + " " + units[unitIndex];
    }
}
