/*
 * Shows one captured network request. onCreate finds the entry in
 * HttpConfig.networkWatcherEntities whose identification matches the intent extra and closes the
 * screen if none matches. Otherwise it builds a selectable text view inside a scroll view, with no
 * layout file. formatBody uses the body's first non-space character to decide whether to
 * pretty-print it as a JSON object or array with two-space indents.
 */
package com.solneno.network.networkwatcher;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solneno.base.BaseActivity;
import com.solneno.core.HttpConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Details of one captured request from HttpConfig.networkWatcherEntities, found by the
 * "Identification" extra: url, method, status, time, size and the response body (indented when
 * it is JSON).
 */
public class NWApiDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so only an entry whose identification is 0 could match.
        long identification = getIntent().getLongExtra("Identification", 0);
        NetworkWatcherEntity entity = null;
        // First match wins; the shared list is read directly, so its contents at this moment
        // decide what is shown.
        for (NetworkWatcherEntity item : HttpConfig.networkWatcherEntities) {
            if (item.identification == identification) {
                entity = item;
                break;
            }
        }
        if (entity == null) {
            finish();
            return;
        }
        TextView textView = new TextView(this);
        textView.setTextIsSelectable(true);
        // 12 dp converted to pixels and truncated: density 2.0 gives 24 px, and 1.5 gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("URL: " + entity.getUrl()
                + "\nMethod: " + entity.getMethod()
                + "\nStatus: " + entity.getStatusCode()
                + "\nTime: " + entity.getTime() + "ms"
                + "\nSize: " + entity.getBodySize() + "Bytes"
                + "\n\n" + formatBody(entity.getContent()));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    private static String formatBody(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            String trimmed = content.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // not JSON: shown as it came
        }
        // Malformed JSON and non-JSON text both fall back to the original content, untrimmed.
        return content;
    }
}
