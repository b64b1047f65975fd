package com.zalmetix.app.utils.callback;

import com.dorvenor.sheep.okgo.callback.AbsCallback;
import com.google.gson.Gson;

import okhttp3.Response;

/**
 * Parses the response body as JSON into the class given to the constructor.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        return new Gson().fromJson(response.body().charStream(), clazz);
    }
}
