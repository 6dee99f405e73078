/*
 * Dismisses the FacebookActivity's fetcher on click and starts no download.
 */
package app.ui;

import android.view.View;

import com.obdenex.socialmediadownloader.views.FacebookActivity;

public class FacebookDismissListener implements View.OnClickListener{

    public final FacebookActivity activity;

    public FacebookDismissListener(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fetcher.dismiss();
    }
}
