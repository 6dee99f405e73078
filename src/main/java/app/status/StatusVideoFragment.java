/*
 * Lists the .mp4 and .avi files in a fixed status media folder on shared storage and shows them in
 * a three-column grid through MediaAdapter. onCreateView rebuilds two parallel lists, absolute
 * paths and formatted durations, appending to both for each accepted file so that index i of each
 * describes the same video. When the folder is missing, unreadable or holds no matching file, an
 * empty-state layout is shown in place of the grid.
 */
package app.status;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MediaAdapter;

import com.obdenex.socialmediadownloader.R;

import java.io.File;
import java.util.ArrayList;

public class StatusVideoFragment extends Fragment {
    public MediaAdapter adapter;
    /**
     * Absolute paths of the found videos, parallel to durations.
     */
    public ArrayList<String> imageURLs = new ArrayList();

    public RecyclerView recyclerView;
    /**
     * Formatted length for the path at the same index, or an empty string when the length could
     * not be read.
     */
    public ArrayList<String> durations = new ArrayList();

    public LinearLayout noDataLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_video, container, false);
        recyclerView = view.findViewById(R.id.imagesRecyclerView);
        noDataLayout = view.findViewById(R.id.llNoData);
        // Both lists are cleared, so a recreated view keeps durations aligned with the paths.
        imageURLs.clear();
        durations.clear();
        ArrayList<File> fileArrayList = new ArrayList<>();
        // listFiles returns null when this folder is absent or cannot be read, which selects the
        // empty branch below.
        File downloadsFolder = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
        if (downloadsFolder.listFiles() == null) {
            this.imageURLs = new ArrayList();

        } else {
            File[] fileArr = downloadsFolder.listFiles();
            if (fileArr != null) {
                for (File fz : fileArr) {
                    // Only the extension decides inclusion and the match is case-sensitive, so a
                    // .MP4 file is skipped; the contains check keeps a file from being added
                    // twice.
                    if ((fz.getName().endsWith(".mp4")||fz.getName().endsWith(".avi")) && !fileArrayList.contains(fz)) {
                        fileArrayList.add(fz);
                        this.imageURLs.add(fz.getAbsolutePath());
                        // Starts empty so that a failed metadata read still appends exactly one
                        // duration for this path.
                        String videoDuration = "";
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(fz.getPath());
                            // The duration is read in milliseconds. Any failure, including
                            // a null value, falls to the catch and leaves the duration empty.
                            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            retriever.release();
                            long duration = Long.parseLong(time);
                            // Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5
                            // seconds, shown as 01:02:05; 65000 ms has no hours and shows as
                            // 01:05. Hours wrap at 24.
                            long hours = ((duration / 1000) / 3600) % 24;
                            long minutes = ((duration / 1000) / 60) % 60;
                            long seconds = (duration / 1000) % 60;
                            if (hours == 0) {
                                videoDuration = String.format("%02d:%02d", minutes, seconds);
                            } else {
                                videoDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                            }
                        } catch (Exception e) {
                        }
                        this.durations.add(videoDuration);
                    }
                }
            }
        }


        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MediaAdapter(getContext(), imageURLs, durations, "actionStatus");
        recyclerView.setAdapter(adapter);

        // The grid is shown when at least one video path was collected, and the empty-state layout
        // otherwise.
        if (imageURLs != null && imageURLs.size() != 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }



        return view;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
