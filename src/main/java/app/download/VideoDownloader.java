/*
 * Downloads a video URL into a timestamp-named .mp4 file in the Videos download folder while a
 * modal progress dialog is shown. startDownload builds the request with PRDownloader and moves the
 * dialog from indeterminate to a percentage as bytes arrive. On completion or error it dismisses
 * the dialog and then calls the DownloadListener given to the constructor, so that listener must
 * be non-null by the time a download ends.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequestBuilder;

import support.util.AppUtils;

public class VideoDownloader {

    /**
     * Both terminal outcomes of every download started by this instance are reported here; a null
     * value would throw inside the completion and error callbacks.
     */
    public DownloadListener listener;

    public interface DownloadListener {
        void onDownloadComplete();

        void onDownloadFailed();
    }

    public VideoDownloader(DownloadListener listener) {
        this.listener = listener;
    }

    public void startDownload(final Context context, final String url) {
        // The millisecond clock keeps names distinct between downloads, e.g. a reading of 123456
        // gives VID-123456.mp4.
        String fname = "VID-" + System.currentTimeMillis();
        String videoFileName = fname + ".mp4";
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Back presses cannot close the dialog, so only the complete or error callback dismisses
        // it.
        pDialog.setCancelable(false);
        pDialog.setTitle("Downloading...");
        // The bar starts indeterminate because the total size is unknown until the first progress
        // report.
        pDialog.setIndeterminate(true);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.show();

        String dir = AppUtils.getDownloadFolder("Videos/");
        final DownloadRequestBuilder request = PRDownloader.download(url, dir, videoFileName);
        final int downloadId = request
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // The bar leaves indeterminate mode once the first bytes arrive and shows
                        // the percentage received when the total size is known.
                        if (progress.currentBytes != 0) {
                            pDialog.setIndeterminate(false);
                            if (progress.totalBytes > 0) {
                                // Multiplying before dividing keeps precision in long arithmetic:
                                // 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                                pDialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                            }
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The dialog is closed before the listener runs, on both the success and
                        // the error path.
                        pDialog.dismiss();
                        listener.onDownloadComplete();
                    }

                    @Override
                    public void onError(Error error) {
                        pDialog.dismiss();
                        listener.onDownloadFailed();
                    }
                });
        Log.e("DID::::- ", "" + downloadId);
    }
}
