/*
 * Shows the videos saved in the Videos folder under the download root as a three-column grid, each
 * with a duration label, or an empty-state layout when there are none. onCreateView lists the .mp4
 * and .avi files, reads each file's duration with MediaMetadataRetriever and formats it, and
 * builds a parallel list of durations. It passes both lists to a MediaAdapter with the action
 * "actionDownload". MediaAdapter reads the duration at the same index as the path, so the two
 * lists must stay the same length and in the same order.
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

import support.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadedVideosFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public MediaAdapter adapter;
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<String> videoDurations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status_video, container, false);
        recyclerView = root.findViewById(R.id.imagesRecyclerView);
        emptyView = root.findViewById(R.id.llNoData);


        // Both lists are cleared, so a recreated view keeps durations aligned with the paths.
        videoPaths.clear();
        videoDurations.clear();
        // Like the images screen, this reads only the top level of the folder, and a missing
        // folder gives an empty list.
        videoPaths = listVideos(new StringBuilder().append(AppUtils.getDownloadRoot())
                .append(File.separator).append("Videos/").toString());

        // Exactly one duration is added for each path, including failed ones, so index i of
        // videoDurations always belongs to index i of videoPaths.
        for (String path : videoPaths) {
            String duration = "";
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mediaMetadataRetriever.release();


                // extractMetadata gives the duration in milliseconds as text. If there is no such
                // value, parsing throws, and the catch below leaves the label empty.
                long dur = Long.parseLong(time);

                // Worked example: dur 3725000 ms gives seconds (3725000 % 60000) / 1000 = 5,
                // minutes (3725000 % 3600000) / 60000 = 2 and hours 3725000 / 3600000 = 1. Hours
                // are taken modulo 24, so a file of 25 hours shows as 1 hour.
                String seconds = String.valueOf((dur % 60000) / 1000);
                String minutes = String.valueOf((dur % 3600000) / 60000);
                String hours = String.valueOf((dur % 86400000) / 3600000);

                // Under an hour the label is mm:ss, so 95000 ms shows "01:35". From one hour up it
                // is hh:mm:ss, so the example above shows "01:02:05".
                if (Integer.parseInt(hours) == 0) {
                    duration = String.format("%02d:%02d", Long.parseLong(minutes), Long.parseLong(seconds));
                } else {
                    duration = String.format("%02d:%02d:%02d", Long.parseLong(hours), Long.parseLong(minutes), Long.parseLong(seconds));
                }
            } catch (Exception e) {

            }
            // If any step above threw, the label is the empty string, and the tile shows an empty
            // badge rather than being dropped.
            videoDurations.add(duration);
        }


        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter=new MediaAdapter(getContext(),videoPaths,videoDurations,"actionDownload");
        recyclerView.setAdapter(adapter);

        if (videoPaths == null || videoPaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return root;
    }

    private ArrayList<String> listVideos(String root) {
        final ArrayList<String> paths = new ArrayList<>();
        final ArrayList<File> seen = new ArrayList<>();
        File fileDir = new File(root);
        File[] files = fileDir.listFiles() == null ? new File[0] : fileDir.listFiles();
        if (files != null)
            for (File file : files) {
                // The suffix match is case-sensitive. Because MediaAdapter lowercases before
                // testing, every path listed here gets the duration badge.
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi")) {
                    if (!seen.contains(file)) {
                        seen.add(file);
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
        return paths;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
