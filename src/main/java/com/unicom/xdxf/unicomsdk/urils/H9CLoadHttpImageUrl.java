/*
 * Fetches an image URL asynchronously with OkHttp and reports the outcome through two abstract
 * callbacks that subclasses implement. loadHttpImage builds a GET request and enqueues it. On
 * OkHttp's worker thread it either turns a non-2xx status into an error text or decodes the body
 * into a Bitmap. It then hands the bitmap or the error text to the main looper through a Handler
 * created at call time.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one image. Callers set the bitmap on their views inside resposer, so both callbacks
 * are posted to the main thread.
 */
public abstract class H9CLoadHttpImageUrl {

    public abstract void resposer(Bitmap bitmap);

    public abstract void failure(String errorMsg);

    /**
     * resposer gets the decoded bitmap, or null when the body is not an image; failure gets the
     * error text of a failed request or a non-2xx status.
     */
    public void loadHttpImage(String url) {
        // The handler is bound to the main looper whatever the calling thread is, so loadHttpImage
        // may be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).build();
        // Each call creates a new client, so loads share no connection pool.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage may return null, so failure can receive null.
                        failure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A 404, for example, reaches failure as "HTTP 404". The body is closed
                    // unread.
                    final String message = "HTTP " + response.code();
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failure(message);
                        }
                    });
                    return;
                }
                InputStream in = response.body().byteStream();
                // The body is decoded here, on the worker thread, and before the response is
                // closed, because closing releases the stream.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resposer(bitmap);
                    }
                });
            }
        });
    }
}
