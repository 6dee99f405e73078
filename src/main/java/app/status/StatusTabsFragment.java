/*
 * Hosts an images/videos tab switcher for statuses. Each tab click restyles both tabs and swaps a
 * new list fragment into R.id.fragment_container2. The images list is loaded as soon as the view
 * is created. The swap goes through the host activity's support fragment manager, not this
 * fragment's child manager.
 */
package app.status;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdenex.socialmediadownloader.R;

public class StatusTabsFragment extends Fragment implements View.OnClickListener {

    public LinearLayout imagesTab,videosTab;
    public TextView imagesLabel,videosLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status, container, false);

        imagesTab=root.findViewById(R.id.llImages);
        videosTab=root.findViewById(R.id.llVideos);

        videosLabel=root.findViewById(R.id.txtVideos);
        imagesLabel=root.findViewById(R.id.txtImages);

        imagesTab.setOnClickListener(this);
        videosTab.setOnClickListener(this);

        // The images list is shown first, and onClick is not called here. The starting tab look
        // therefore comes from the layout as inflated.
        replaceFragment(new StatusImagesFragment());

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Because the activity's fragment manager is used, the container id is resolved in the
     * activity's view hierarchy. The transaction is skipped while the activity is finishing or
     * already destroyed.
     */
    public final void replaceFragment(Fragment status_detail_fragment) {
        if (!getActivity().isFinishing()&&!getActivity().isDestroyed()){
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container2, status_detail_fragment);
            // commit() schedules the replacement to run later rather than at once.
            transaction.commit();
        }
    }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // As for the images tab, only the label colors wait for API 23, since getColor(int)
            // needs it.
            if (i == R.id.llVideos) {
                videosTab.setBackgroundResource(R.drawable.bg_round_blue);
                imagesTab.setBackgroundResource(R.drawable.bg_round_white);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    videosLabel.setTextColor(getContext().getColor(R.color.white));
                    imagesLabel.setTextColor(getContext().getColor(R.color.black));
                }
                // A new fragment is created on every tap, even on the tab already selected, so its
                // folder is rescanned each time.
                replaceFragment(new StatusVideoFragment());

            } else if (i == R.id.llImages) {
                videosTab.setBackgroundResource(R.drawable.bg_round_white);
                imagesTab.setBackgroundResource(R.drawable.bg_round_blue);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    videosLabel.setTextColor(getContext().getColor(R.color.black));
                    imagesLabel.setTextColor(getContext().getColor(R.color.white));
                }
                replaceFragment(new StatusImagesFragment());
            }
        }

}
