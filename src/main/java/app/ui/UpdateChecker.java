/*
 * Compares the installed app version with one scraped from a store web page and asks the user to
 * update when they differ. The constructor reads versionName from the package manager,
 * doInBackground fetches and parses the page with Jsoup off the main thread, and onPostExecute
 * builds the dialog on the main thread. The dialog's two buttons receive this checker through
 * ExitAppListener and RateAppListener, which read its context and activity fields, so it has to be
 * built from a MainActivity.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdenex.socialmediadownloader.R;
import com.obdenex.socialmediadownloader.views.MainActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;

public class UpdateChecker extends AsyncTask {
    public String latestVersion;
    public Context context;
    public String currentVersion;
    public ActionMarker activity;

    @Override
    public Object doInBackground(Object[] objects) {

        try {
            //It retrieves the latest version by scraping the content of current version from play store at runtime
            String urlOfAppFromPlayStore = "https://play.google.com/store/apps/details?id=com.example.downloader&hl=en";
            // The fetch is bounded by a 30-second timeout; an IOException is only printed, which
            // leaves latestVersion null so that no dialog appears.
            Document doc = Jsoup.connect(urlOfAppFromPlayStore)
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            Elements Version = doc.getElementsContainingOwnText("Current Version");
            // Each sibling of each element whose own text contains Current Version overwrites
            // latestVersion, so the last sibling visited wins.
            for (Element mElement : Version) {
                mElement.siblingElements();
                for (Element mElement2 : mElement.siblingElements()) {
                    latestVersion = mElement2.text();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return latestVersion;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        Log.e("update available", "Current version : " + currentVersion + "\nplaystore version : " + o);
        //if there is a new version, latestVersion will be different from the currentVersion
        if (o != null && !o.toString().isEmpty()) {
            if (!currentVersion.equalsIgnoreCase(o.toString())) {
                //show dialog
                View view = LayoutInflater.from(context).inflate(R.layout.layout_version_dialog, null, false);
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setView(view);
                // The dialog cannot be cancelled, so it closes only through one of its two
                // buttons.
                dialog.setCancelable(false);
                ((TextView) view.findViewById(R.id.txtVersion)).setText("Version : " + o);
                View tvLater = view.findViewById(R.id.btnCancel);
                tvLater.setOnClickListener(new ExitAppListener(this, dialog));
                view.findViewById(R.id.btnUpdate).setOnClickListener(new RateAppListener(this,dialog));

                dialog.show();
            }
        }

    }

    public UpdateChecker(MainActivity activity) {
        this.context = activity;
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            this.currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.activity = activity;
    }
}
