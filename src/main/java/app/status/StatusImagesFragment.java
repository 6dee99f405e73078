/*
 * Shows the images in a fixed WhatsApp .Statuses folder on primary external storage as a
 * three-column grid, or an empty-state layout when there are none. The path list is rebuilt each
 * time the view is created and handed to a MediaAdapter with the action "actionStatus".
 * MediaClickListener later sets that action on the viewer intent, which tells status items apart
 * from downloaded ones. Only the top level of the folder is read, and only names ending in .jpeg,
 * .png, .jpg or .gif are kept.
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

import java.io.File;
import java.util.ArrayList;

public class StatusImagesFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public MediaAdapter adapter;
    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status_image, container, false);
        recyclerView = root.findViewById(R.id.imagesRecyclerView);
        emptyView = root.findViewById(R.id.llNoData);


        imagePaths.clear();
        // The path is absolute and fixed. If the folder is missing or cannot be read, the list
        // comes back empty and the empty view is shown.
        imagePaths = listImages("/storage/emulated/0/WhatsApp/Media/.Statuses");

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Durations are null because no image path ends in .mp4 or .avi, so MediaAdapter never
        // reads them.
        adapter=new MediaAdapter(getContext(),imagePaths,null,"actionStatus");
        recyclerView.setAdapter(adapter);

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
        // This never leaves files null, so the null check below always passes.
        File[] files = fileDir.listFiles() == null ? new File[0] : fileDir.listFiles();
        if (files != null)
            for (File file : files) {
                // The suffix test is case-sensitive: "IMG.JPG" is skipped.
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
