/*
 * Stand-in for OkGo (not served by any registry): OkGo.post(url) on OkHttp.
 * Setting: the system property "okgo.baseUrl" (for example http://127.0.0.1:8080) sends every
 * request to that scheme, host and port instead of the URL's, keeping its path and query.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
