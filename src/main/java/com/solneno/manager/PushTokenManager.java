/*
 * Keeps the Firebase messaging token wrapped as a JSON string and sends push status events and
 * push receipts to the server with it. Each report first calls refreshToken, which is
 * asynchronous, so the request carries the tokenJson from an earlier fetch, or null if none has
 * finished yet. While no token is known, a CountDownManager tick callback fetches again every
 * maxCountdown ticks. Once a token exists, that callback sends status 3 one time and unregisters
 * itself. Server replies and errors are ignored.
 */
package com.solneno.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.support.CountDownManager;
import com.solneno.network.ProductApi;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

public class PushTokenManager {

    public static volatile PushTokenManager instance;
    private String tag = PushTokenManager.class.getSimpleName();
    private String token;
    /**
     * Holds {"FCM": token}. It is rebuilt each time a fetch succeeds.
     */
    private String tokenJson;

    /**
     * The number of CountDownManager ticks between retries. The length of a tick is set by
     * CountDownManager.
     */
    public final int maxCountdown = 20;
    private int countdown = maxCountdown;
    private CountDownManager.Callback foregroundListener;

    /**
     * Makes sure the tick callback sends status 3 at most once for each instance.
     */
    private boolean uploaded = false;

    public static PushTokenManager getInstance() {
        if (instance == null) {
            synchronized (PushTokenManager.class) {
                if (instance == null) {
                    instance = new PushTokenManager();
                }
            }
        }
        return instance;
    }

    public PushTokenManager() {
    }

    public void reportEvent(String eventType, String eventID, String subEventID, String eventStatus) {
        refreshToken();
        // tokenJson here is still the value from before this refreshToken call, because the fetch
        // finishes later.
        ProductApi.pushReceipt(tokenJson, eventType, eventID, subEventID, eventStatus, null, new CiderObserver<Object>() {

            @Override
            public void onNext(Object objectResponse) {


            }

            @Override
            public void onCustomError(ResultException e) {

            }
        });
    }

    public String getToken() {
        return token;
    }

    public void refreshToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull final Task<String> task) {
                // A failed fetch leaves token and tokenJson as they were.
                if (!task.isSuccessful()) {
                    return;
                }
                token = task.getResult();
                JSONObject tokenJsonObject = new JSONObject();
                try {
                    // If the result were null, org.json would drop the key and tokenJson would
                    // become {}.
                    tokenJsonObject.put("FCM", token);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tokenJson = tokenJsonObject.toString();
            }

        });
        // Runs before the asynchronous fetch completes, so it tests the previous token. On the
        // very first call this always registers the retry listener.
        if (TextUtils.isEmpty(token)) {
            registerForegroundListener();
        }
    }

    // Retries the token fetch every maxCountdown ticks until a token is available.
    public final void registerForegroundListener(){
        // The field stays non-null after removeCallback, so once the listener exists, later calls
        // never register it again.
        if (null == foregroundListener) {
            foregroundListener = new CountDownManager.Callback() {
                @Override
                public void onTick() {
                    // With maxCountdown 20, the count runs from 20 down to 0 over 20 ticks, then
                    // fetches and resets to 20.
                    countdown--;
                    if (countdown <= 0) {
                        refreshToken();
                        // The token checked here is the result of an earlier tick's fetch, because
                        // the fetch just started is still pending.
                        if (!uploaded && !TextUtils.isEmpty(token)) {
                            reportEvent3();

                            uploaded = true;
                            CountDownManager.getInstance()
                                    .removeCallback(foregroundListener);
                        }
                        // The count is reset on every expiry. After a successful upload the
                        // callback is no longer called.
                        countdown = maxCountdown;
                    }
                }
            };
            CountDownManager.getInstance()
                    .addCallback(foregroundListener);
        }
    }

    public void reportEvent4() {
        postEvent("4", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent10() {
        postEvent("10", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent2() {
        postEvent("2", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent3() {
        postEvent("3", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent7() {
        postEvent("7", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent6() {
        postEvent("6", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent8() {
        postEvent("8", String.valueOf(System.currentTimeMillis()));
    }

    public void reportEvent9() {
        postEvent("9", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * operationTime is the current epoch time in milliseconds, as a decimal string, in every
     * reportEvent method.
     */
    public final void postEvent(String eventID, String operationTime) {
        refreshToken();
        ProductApi.reportPushStatus(tokenJson, eventID, operationTime, null, new CiderObserver<Object>() {

            @Override
            public void onNext(Object objectResponse) {

            }

            @Override
            public void onCustomError(ResultException e) {

            }
        });
    }

    // ---- The same reports under the names callers use ----

    /** Push status 9: logged out. */
    public void onLogout() {
        reportEvent9();
    }

    /** Push status 6: country, language or currency changed. */
    public void onCountryChanged() {
        reportEvent6();
    }

    /** Push status 1: the app started (sent from the splash screen). */
    public void report() {
        postEvent("1", String.valueOf(System.currentTimeMillis()));
    }
}
