package com.dorvenor.sheep.okgo.request;

import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.callback.AbsCallback;

import okhttp3.Request;

/**
 * A request being put together; R is the concrete type, so the chained calls keep it.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    private Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Set as the okhttp request's tag. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The url, method and body of this request. */
    protected abstract Request.Builder generateRequest();

    /** Calls onBefore here, then sends the request in the background. */
    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);
        OkGo.getInstance().enqueue(generateRequest().tag(tag), callback);
    }
}
