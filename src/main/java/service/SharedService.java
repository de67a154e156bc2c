package service;

import android.app.Application;

/**
 * The play URL for the video players. No local caching proxy runs in this build: every video is
 * streamed from its own URL, so the URL handed in is the URL to play.
 */
public class SharedService {

    private final Application application;

    public SharedService(Application application) {
        this.application = application;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public String getCachedUrl(String url) {
        return getProxyUrl(url);
    }

    public String getPlayUrl(String url) {
        return getProxyUrl(url);
    }
}
