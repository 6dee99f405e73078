// Stand-in for the PRDownloader library: a download failure; its callers only learn that it failed.
package com.downloader;

public class Error {
}
