package com.dorvenor.sheep.okgo.callback;

import com.dorvenor.sheep.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the stages of one request. convertSuccess runs on the network thread; onSuccess or
 * onError, then onAfter, run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent, on the thread that calls execute. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns a 2xx response into the result; throwing makes the request an error. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no response arrived. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }
}
