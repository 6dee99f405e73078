// Stand-in for the PRDownloader library: OnPauseListener.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
