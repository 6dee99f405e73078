// Stand-in for the Facebook video extractor library: fetches a Facebook page and pulls the SD/HD video links out of it.
package c.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class a_2 {
    private static final String TAG = "FbVideoExtractor";
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    // A quoted value, allowing backslash escapes inside it.
    private static final String VALUE = "\"((?:[^\"\\\\]|\\\\.)*)\"";
    private static final Pattern[] SD_PATTERNS = {
            Pattern.compile("sd_src:" + VALUE),
            Pattern.compile("sd_src_no_ratelimit:" + VALUE),
            Pattern.compile("\"sd_src\":" + VALUE),
            Pattern.compile("\"playable_url\":" + VALUE)
    };
    private static final Pattern[] HD_PATTERNS = {
            Pattern.compile("hd_src:" + VALUE),
            Pattern.compile("\"hd_src\":" + VALUE),
            Pattern.compile("\"playable_url_quality_hd\":" + VALUE)
    };

    public a_2(Context context, final String url, final boolean logging) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String page = fetch(url);
                    final String sd = find(SD_PATTERNS, page);
                    final String hd = find(HD_PATTERNS, page);
                    if (logging) {
                        Log.d(TAG, "SD: " + sd);
                        Log.d(TAG, "HD: " + hd);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sd != null || hd != null) {
                                onExtractionComplete(sd, hd);
                            } else {
                                onExtractionFail(new IOException("No video links found"));
                            }
                        }
                    });
                } catch (final IOException e) {
                    if (logging) {
                        Log.e(TAG, "Extraction failed", e);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onExtractionFail(e);
                        }
                    });
                }
            }
        }, "FbVideoExtractor").start();
    }

    public abstract void onExtractionComplete(String sdUrl, String hdUrl);

    public abstract void onExtractionFail(Exception error);

    private static String fetch(String address) throws IOException {
        return Jsoup.connect(address).userAgent(USER_AGENT).timeout(20000).ignoreContentType(true).execute().body();
    }

    private static String find(Pattern[] patterns, String page) {
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(page);
            if (matcher.find()) {
                String value = matcher.group(1).replace("\\/", "/").replace("&amp;", "&");
                if (!value.isEmpty()) {
                    return value;
                }
            }
        }
        return null;
    }
}
