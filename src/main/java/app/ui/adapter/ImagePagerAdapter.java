/*
 * Pager adapter that shows one image per page from a list of paths, loaded with Glide.
 * instantiateItem inflates item_image and takes its photo_view out of the inflated layout. It adds
 * that bare ImageView to the pager and returns it as the page key. isViewFromObject and
 * destroyItem both work on that same ImageView.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obdenex.socialmediadownloader.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> paths;

    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again for every page and stored in the field.
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageLayout=inflater.inflate(R.layout.item_image, container,false);
        final ImageView imageView = imageLayout.findViewById(R.id.photo_view);

        Glide.with(context).load(paths.get(position)).into(imageView);
        // A view can have only one parent, so the ImageView is detached from its inflated layout
        // before being added to the container. The rest of the layout is discarded.
        if (imageView.getParent() != null) {
            ((ViewGroup)imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The page keys are ImageViews, which never equal a String path, so this check fails and
        // POSITION_NONE is returned.
        if (paths.contains(object)) {
            return paths.indexOf(object);
        }
        // Objects not in the list get removed and rebuilt.
        return POSITION_NONE;
    }
}
