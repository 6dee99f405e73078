// Stand-in for the PRDownloader library: download entry point.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
