/*
 * Stand-in for OkGo's PostRequest (OkGo is not served by any registry): a form post on OkHttp,
 * sent as multipart once a File is among its params. The reply reaches the callback on the
 * main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String key, String value) {
        names.add(key);
        values.add(value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        names.add(key);
        values.add(file);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        Request request = new Request.Builder().url(target()).post(body()).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> {
                    callback.onError(e);
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                main.post(() -> {
                    if (code >= 200 && code < 300) {
                        // The raw body string is passed on as T by an unchecked cast, with no
                        // conversion step, unlike OkGo, which turns the response into T through
                        // the callback before onSuccess.
                        callback.onSuccess((T) body);
                    } else {
                        callback.onError(new IOException("HTTP " + code));
                    }
                    callback.onFinish();
                });
            }
        });
    }

    private HttpUrl target() {
        HttpUrl given = HttpUrl.get(url);
        String base = System.getProperty("okgo.baseUrl");
        if (base == null || base.isEmpty()) {
            return given;
        }
        HttpUrl here = HttpUrl.get(base);
        return given.newBuilder().scheme(here.scheme()).host(here.host()).port(here.port()).build();
    }

    private RequestBody body() {
        if (values.stream().noneMatch(v -> v instanceof File)) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < names.size(); i++) {
                form.add(names.get(i), (String) values.get(i));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                multipart.addFormDataPart(names.get(i), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(names.get(i), (String) value);
            }
        }
        return multipart.build();
    }
}
