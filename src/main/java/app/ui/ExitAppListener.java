/*
 * Handles the update dialog's cancel button by dismissing the dialog and finishing the owning
 * UpdateChecker's activity, which must be a MainActivity or the cast throws.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obdenex.socialmediadownloader.views.MainActivity;

public class ExitAppListener implements View.OnClickListener{
    public final UpdateChecker owner;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((MainActivity) (owner.activity)).finish();
    }

    public ExitAppListener(UpdateChecker owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

}
