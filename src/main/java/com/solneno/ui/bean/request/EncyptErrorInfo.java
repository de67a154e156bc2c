/*
 * Holds a signed request's id, API path, version, salt and timestamp, sorted and base64 content,
 * and signature as public fields.
 */
package com.solneno.ui.bean.request;

public class EncyptErrorInfo {
    public String requestId;
    public String api_path;
    public String version;
    public String salt_timestamp;
    public String salt;
    public String content_sorted;
    public String content_base64;
    public String signature;
}
