/*
 * Abstract base for asynchronous HTTP calls through OkHttp; a subclass supplies failure and
 * resposer to receive the results. Each request method builds a fresh OkHttpClient, assembles a
 * GET, a form POST or a multipart POST, and enqueues it. The enqueued callbacks run on an OkHttp
 * worker thread, not the caller's. On a transport error they hand the exception message to
 * failure, and on any HTTP response they read the whole body as a string and hand it to resposer,
 * whatever the status code.
 */
package com.unicom.xdxf.unicomsdk.http;

import android.os.Build;

import com.unicom.xdxf.unicomsdk.log.UnicomLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class XueDuXianFengHttpUtils<E> {

    /**
     * Static, so every instance and subclass share it; within this class only requestGET sets it,
     * to true.
     */
    public static boolean isLodind = false;

    /**
     * GET网络请求
     *
     * @param map          请求参数值
     */
    public void requestGET(String url, Map<String, String> map) {
        isLodind = true;
        OkHttpClient client = new OkHttpClient();
        Set<String> keySet = map.keySet();
        int i = 0;
        StringBuffer keyandvalue = new StringBuffer(url);
        for (String mkey : keySet) {
            if (i == 0) {
                keyandvalue.append("?");
            } else {
                keyandvalue.append("&");
            }
            keyandvalue.append(mkey).append("=").append(map.get(mkey));
            i += 1;
        }
        new UnicomLog().e("GET请求：" + keyandvalue.toString());
        Request request = new Request.Builder()
                .cacheControl(new CacheControl.Builder().maxStale(5 * 60, TimeUnit.SECONDS).build())
                .url(keyandvalue.toString()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null, so failure must accept a null string.
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resposer = response.body().string();
                new UnicomLog().e("GET-URL-" + url + "-返回：" + resposer);
                // Only the GET path swallows exceptions thrown by resposer; the other paths let
                // them propagate out of onResponse.
                try {

                    resposer(resposer);

                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * POST请求
     *
     * @param url
     * @param map
     */
    public void requestPOST(String url, Map<String, String> map) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        // A null map is allowed and sends only the version field; null values are sent as empty
        // strings.
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String mKey : keySet) {
                formBody.add(mKey, map.get(mKey) == null ? "" : map.get(mKey));
            }
        }
        // Always appended after the caller's fields as "model,sdk,release", so a caller-supplied
        // "version" key produces two fields with that name.
        formBody.add("version", Build.MODEL + ","
                + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
        new UnicomLog().e("POST请求：" + url + "-" + "参数：" + String.valueOf(map));
        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resposer = response.body().string();
                new UnicomLog().e("POST-URL-" + url + "-返回：" + resposer);
                resposer(resposer);
            }
        });
    }

    public void requestFilePOST(String url, String param, String files) {

        //本地文件路径
        OkHttpClient client = new OkHttpClient();
        File file = new File(files);
        // The file is labelled image/png whatever its content and goes in part "img", with the
        // full local path as the filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody mbody = new MultipartBody.Builder().setType(MultipartBody.FORM)//这里关键需要设置type
                .addFormDataPart("img", files, fileBody)
                .build();
        Request.Builder builder = new Request.Builder();
        // The token is concatenated into the query string without encoding.
        Request request = builder.url(url + "?token=" + param).post(mbody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resposer = response.body().string();
                resposer(resposer);
            }
        });
    }

    public void requestBodyPOST(String url, Map<String, String> map, Map<String, String> headerMap) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String mKey : keySet) {
                // Null values are sent as empty strings, as in requestPOST.
                formBody.add(mKey, map.get(mKey) == null ? "" : map.get(mKey));
            }
        }
        formBody.add("version", Build.MODEL + ","
                + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
        // headers() replaces any existing headers on the builder with exactly the ones built from
        // headerMap.
        Request request = new Request
                .Builder()
                .url(url)
                .headers(SetHeaders(headerMap))
                .post(formBody.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resposer = response.body().string();
                resposer(resposer);
            }
        });
    }

    private static Headers SetHeaders(Map<String, String> headerMap) {
        Headers.Builder headersbBuilder = new Headers.Builder();
        // A null headerMap throws here; an empty one yields no headers. OkHttp's Headers.Builder
        // rejects a null header value.
        if (headerMap.size() > 0) {
            for (Object key : headerMap.keySet()) {
                String keyStr = (String) key.toString();
                String value = headerMap.get(keyStr);
                headersbBuilder.add(keyStr, value);
            }
        }
        return headersbBuilder.build();
    }

    public void downLoad(String url, String savePath) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request
                .Builder()
                .url(url)
                .build();
        // Unlike the other requests, this call reports neither an error nor a body to failure or
        // resposer.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    response.body();
                    return;
                }
            }
        });
    }

    /**
     * 带参数的文件上传POST请求
     *
     * @param url
     * @param map
     * @param files
     */
    public void requestFileParamPOST(String url, Map<String, String> map, String files) {
        OkHttpClient client = new OkHttpClient();

        //本地文件路径
        File file = new File(files);
        // Same image/png labelling as requestFilePOST, but the part is named "file" and no token
        // is added to the url.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Builder mBody = new MultipartBody.Builder().setType(MultipartBody.FORM);//这里关键需要设置type
        MultipartBody body = mBody.
                addFormDataPart("file", files, fileBody)
                .build();
        Set<String> keySet = map.keySet();
        for (String mKey : keySet) {
            mBody.addFormDataPart(mKey, map.get(mKey));
        }
        // The request sends this second build, which holds the file part followed by one part per
        // map entry; a null map throws on the keySet call above.
        MultipartBody mbody = mBody.build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).post(mbody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resposer = response.body().string();
                // POST and GET responses are logged with their url; the two upload paths differ
                // here, since only this one logs.
                new UnicomLog().e("POST-URL-" + url + "-返回：" + resposer);
                resposer(resposer);
            }
        });
    }

    //请求失败
    public abstract void failure(String str);

    //请求返回
    public abstract void resposer(String str);
}
