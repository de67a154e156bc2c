/*
 * toJson turns a message into the JSON object sent to the page, and toArrayList builds messages
 * from the JSON array the page returns. BridgeWebView.flushMessageQueue treats a message with a
 * non-empty responseId as a reply to one of its callbacks. Every other message is a call routed to
 * a handler, and its callbackId decides whether an answer is queued back.
 */
package com.solneno.ui.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message between the page and the app, as JSON: a call (handlerName, data, callbackId)
 * or a reply (responseId, responseData).
 */
public class Message {
    /**
     * These key names are the JSON contract with the page script; toJson and toArrayList both use
     * them.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // org.json leaves out a key whose value is null, so unset fields are absent. For
            // example, a call with only handlerName and data produces a two-key object.
            o.put(CALLBACK_ID, callbackId);
            o.put(DATA, data);
            o.put(HANDLER_NAME, handlerName);
            o.put(RESPONSE_DATA, responseData);
            o.put(RESPONSE_ID, responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /** The page sends a JSON array of messages; a value that is not an array gives an empty list. */
    public static List<Message> toArrayList(String json) {
        List<Message> list = new ArrayList<>();
        try {
            // A string that is not a JSON array throws here, and the empty list is returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws. Messages parsed before it stay in the
                // returned list, and the ones after it are dropped.
                JSONObject o = array.getJSONObject(i);
                Message m = new Message();
                // A missing key becomes null. getString turns non-string values into text, for
                // example a numeric callbackId 5 becomes "5".
                m.setHandlerName(o.has(HANDLER_NAME) ? o.getString(HANDLER_NAME) : null);
                m.setCallbackId(o.has(CALLBACK_ID) ? o.getString(CALLBACK_ID) : null);
                m.setResponseData(o.has(RESPONSE_DATA) ? o.getString(RESPONSE_DATA) : null);
                m.setResponseId(o.has(RESPONSE_ID) ? o.getString(RESPONSE_ID) : null);
                m.setData(o.has(DATA) ? o.getString(DATA) : null);
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
