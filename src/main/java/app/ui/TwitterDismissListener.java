/*
 * Dismisses the TwitterActivity's bottomSheet on click and changes no other state.
 */
package app.ui;

import android.view.View;

import com.obdenex.socialmediadownloader.views.TwitterActivity;

public class TwitterDismissListener implements View.OnClickListener {
    public final TwitterActivity activity;

    public TwitterDismissListener(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomSheet.dismiss();
    }
}
