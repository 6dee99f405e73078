/*
 * Shows the images saved in the Images folder under the download root as a three-column grid, or
 * an empty-state layout when there are none. Each time onCreateView runs, it rebuilds the path
 * list from the folder. It then hands that list to a MediaAdapter with no durations and the action
 * "actionDownload", and chooses which of the two views is visible. listImages scans only the top
 * level of the folder, not its subfolders.
 */
package app.status;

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

public class DownloadedImagesFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public MediaAdapter adapter;
    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_image, container, false);
        recyclerView = root.findViewById(R.id.imagesRecyclerView);
        emptyView = root.findViewById(R.id.llNoData);


        // The field is reassigned from listImages just below, so the adapter gets a new list each
        // time the view is created.
        imagePaths.clear();
        // Reads the Images folder under the download root.
        imagePaths = listImages(new StringBuilder().append(AppUtils.getDownloadRoot())
                .append(File.separator).append("Images/").toString());

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Passing null durations works here because MediaAdapter reads durations only for paths
        // whose lowercased name ends in .mp4 or .avi, and listImages returns none of those.
        adapter=new MediaAdapter(getContext(),imagePaths,null,"actionDownload");
        recyclerView.setAdapter(adapter);

        // listImages never returns null, so only the size decides. A missing or unreadable folder
        // gives an empty list and shows llNoData instead of the grid.
        if (imagePaths == null || imagePaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return root;
    }

    private ArrayList<String> listImages(String root) {
        final ArrayList<String> paths = new ArrayList<>();
        final ArrayList<File> seen = new ArrayList<>();
        File fileDir = new File(root);
        // listFiles returns null when the folder does not exist or cannot be read, and that case
        // becomes an empty array.
        File[] files = fileDir.listFiles() == null ? new File[0] : fileDir.listFiles();
        if (files != null)
            for (File file : files) {
                // The suffix test is case-sensitive, so a file such as "photo.JPG" is not listed.
                if (file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpg")
                        || file.getName().endsWith(".gif")) {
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
