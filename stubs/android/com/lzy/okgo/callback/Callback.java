/*
 * Stand-in for OkGo's Callback (OkGo is not served by any registry): the members that this
 * app's OkGo stand-in calls. Every method runs on the main thread.
 */
package com.lzy.okgo.callback;

public interface Callback<T> {

    /** Before the request is sent. */
    void onStart();

    /** The reply body of a request that the server answered. */
    void onSuccess(T body);

    /** The request failed: no answer, or an HTTP error status. */
    void onError(Exception e);

    /** After onSuccess or onError. */
    void onFinish();
}
