/*
 * Lets Glide fetch image bytes over OkHttp. loadData builds a request from the URL and its headers
 * and enqueues it through the Firebase Performance wrapper. The OkHttp callbacks then pass either
 * a length-wrapped body stream or an error to Glide's data callback. Because the callback, call,
 * body and stream are fields shared between these methods, loadData has to run first and cleanup
 * releases what the response left open.
 */
package app.network2;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.ContentLengthInputStream;

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Volatile so that cancel sees the call assigned by loadData, even when cancel runs on another
     * thread.
     */
    public volatile Call call;
    public final Call.Factory callFactory;
    public InputStream stream;
    public final GlideUrl glideUrl;
    public ResponseBody response;

    public OkHttpFetcher(Call.Factory callFactory, GlideUrl imageUrl) {
        this.callFactory = callFactory;
        this.glideUrl = imageUrl;
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException ignored) {
        }
        if (this.response != null) {
            this.response.close();
        }
        // Clearing the callback drops the reference to Glide's receiver once the load is over.
        this.callback = null;
    }

    @Override
    public void onFailure(@NonNull Call failedCall, @NonNull IOException iOException) {
        this.callback.onLoadFailed(iOException);
    }

    @Override
    public void cancel() {
        // Copying the field into a local means the null check and the cancel use the same value.
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public void onResponse(@NonNull Call finishedCall, @NonNull Response okResponse) {
        // The body is stored before the success check, so cleanup closes it on the failure path as
        // well.
        this.response = okResponse.body();
        if (okResponse.isSuccessful()) {
            long contentLength = Preconditions.checkNotNull(this.response).contentLength();
            // Wrapping the stream with the declared length ties it to that length; OkHttp reports
            // -1 when the length is unknown.
            InputStream inputStream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
            this.stream = inputStream;
            this.callback.onDataReady(inputStream);
            return;
        }
        // Any status outside 200 to 299 fails with the response message and code.
        this.callback.onLoadFailed(new HttpException(okResponse.message(), okResponse.code()));
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> dataCallback) {
        Request.Builder builder = new Request.Builder().url(this.glideUrl.toStringUrl());
        for (Map.Entry<String, String> entry : this.glideUrl.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        // The callback is set before enqueueing, because onResponse or onFailure can run as soon
        // as the call is queued.
        this.callback = dataCallback;
        this.call = this.callFactory.newCall(request);
        FirebasePerfOkHttpClient.enqueue(this.call, this);
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
