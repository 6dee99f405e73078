// Stand-in for the PRDownloader library: OnStartOrResumeListener.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
