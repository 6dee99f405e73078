// Stand-in for the PRDownloader library: progress listener.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
