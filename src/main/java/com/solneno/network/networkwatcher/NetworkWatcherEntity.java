package com.solneno.network.networkwatcher;

/**
 * One captured request for the debug API browser (HttpConfig.networkWatcherEntities): url, method,
 * status, response content, its size and the time taken. An edited copy carries a new id and
 * isModified.
 */
public class NetworkWatcherEntity {

    private static long lastId = 0;

    public long identification;
    public boolean isModified;
    private String url;
    private String method;
    private int statusCode;
    private String content;
    private long time;

    public NetworkWatcherEntity(String url, String method, int statusCode, String content, long time) {
        this.identification = nextId();
        this.url = url;
        this.method = method;
        this.statusCode = statusCode;
        this.content = content;
        this.time = time;
    }

    private static synchronized long nextId() {
        long id = System.currentTimeMillis();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }

    /** The same request with other response content. */
    public NetworkWatcherEntity createCopy(String newContent) {
        return new NetworkWatcherEntity(url, method, statusCode, newContent, time);
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method == null ? "" : method;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    public long getBodySize() {
        return content == null ? 0 : content.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }

    public long getTime() {
        return time;
    }
}
