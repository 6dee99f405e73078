/*
 * Handles the update dialog's update button by dismissing the dialog and opening the store listing
 * for this app's own package name through an ACTION_VIEW intent started from the owning
 * UpdateChecker's context.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class RateAppListener implements View.OnClickListener {
    public final UpdateChecker owner;
    public final AlertDialog dialog;

    public RateAppListener(UpdateChecker owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + owner.context.getPackageName())));
    }
}
