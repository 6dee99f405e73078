/*
 * Volley failure path that pairs with SnackVideoParser's success path, since both end the wait by
 * dismissing the activity's progressDialog, so that dialog must exist before the request is sent.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdenex.socialmediadownloader.views.SnackActivity;

/**
 * Dismisses the activity's progress dialog and shows a toast when the page request fails.
 */
public class SnackErrorListener implements Response.ErrorListener {
    public final SnackActivity activity;

    public SnackErrorListener(SnackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        activity.progressDialog.dismiss();
        // One fixed message is shown whatever caused the error.
        Toast.makeText(activity, "Unable to fetch video. Check link and try again.",
                Toast.LENGTH_LONG).show();
    }
}
