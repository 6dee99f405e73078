// Stand-in for the PRDownloader library: download failure (server error = non-2xx status, connection error = I/O failure).
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final String serverErrorMessage;

    public Error(boolean serverError, boolean connectionError, String serverErrorMessage) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.serverErrorMessage = serverErrorMessage;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
