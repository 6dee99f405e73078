/*
 * Holds one video choice's bitrate, quality, URL and duration as strings.
 */
package app.download;

public class MediaOption {
    public String bitrate;
    public String quality;
    public String url;
    public String durationMillis;
}
