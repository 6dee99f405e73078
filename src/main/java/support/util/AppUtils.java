package support.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared helpers: network and clipboard checks, the Volley queue, error logging and the
 * SocialMediaDownloader folder that downloads and saved statuses go into.
 */
public final class AppUtils {

    /**
     * Returns true only when there is an active network that is connected. A null active network
     * counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The clipboard's first item as text, or "" when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText may return a styled CharSequence. String.valueOf flattens it to plain text.
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).coerceToText(context));
    }

    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context);
    }

    public static void logError(String message, Throwable error) {
        Log.e("AppUtils", message, error);
    }

    /**
     * The SocialMediaDownloader folder at the external storage root.
     */
    public static File getDownloadRoot() {
        // This only builds the path. Nothing is created on disk here.
        return new File(Environment.getExternalStorageDirectory(), "SocialMediaDownloader");
    }

    /**
     * The path of a sub-folder of the download root, such as "Videos/", made when missing.
     */
    public static String getDownloadFolder(String folder) {
        File dir = new File(getDownloadRoot(), folder);
        // The mkdirs result is ignored. An existing folder and a failed creation both fall
        // through, and a failure shows up only when writing into the folder.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Copies the file at uri into the given sub-folder of the download root under its own name.
     */
    public static void copyToDownloads(Uri uri, String folder) throws IOException {
        // Only the uri's path part is used, and it is read as a local file on disk.
        File source = new File(uri.getPath());
        File target = new File(getDownloadFolder(folder), source.getName());
        // A file of the same name already in the folder is overwritten, because FileOutputStream
        // truncates.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream and, with a non-empty buffer, never 0. So the loop
            // ends only at the end of the file.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
