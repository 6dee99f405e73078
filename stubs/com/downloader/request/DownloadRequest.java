// Stand-in for the PRDownloader library: a download run over HttpURLConnection on a background thread;
// every listener call is posted to the main looper.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger ID_COUNTER = new AtomicInteger();
    private static final int MAX_REDIRECTS = 10;
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        final int id = ID_COUNTER.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private void execute() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });

        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                String message = connection.getResponseMessage();
                postError(new Error(true, false, message != null ? "HTTP " + code + " " + message : "HTTP " + code));
                return;
            }
            long total = contentLength(connection);

            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("Could not create directory " + dirPath);
            }

            long current = 0;
            long lastPost = 0;
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        long now = System.currentTimeMillis();
                        if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                            lastPost = now;
                            postProgress(current, total);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            postProgress(current, total);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            file.delete();
            postError(new Error(false, true, null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Follows redirects by hand so that http <-> https hops are followed too.
    private static HttpURLConnection open(String address) throws IOException {
        URL current = new URL(address);
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) current.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            boolean redirect = code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
            if (!redirect || location == null) {
                return connection;
            }
            connection.disconnect();
            current = new URL(current, location);
        }
        throw new IOException("Too many redirects");
    }

    private static long contentLength(HttpURLConnection connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void postProgress(final long current, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(new Progress(current, total));
                }
            }
        });
    }

    private void postError(final Error error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }
}
