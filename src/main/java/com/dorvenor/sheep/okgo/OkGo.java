package com.dorvenor.sheep.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvenor.sheep.okgo.cache.CacheMode;
import com.dorvenor.sheep.okgo.callback.AbsCallback;
import com.dorvenor.sheep.okgo.model.HttpHeaders;
import com.dorvenor.sheep.okgo.request.GetRequest;
import com.dorvenor.sheep.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point of the HTTP layer: global settings, the shared OkHttpClient and the running of
 * requests. Callbacks get onBefore on the calling thread, and onSuccess or onError followed by
 * onAfter on the main thread.
 */
public class OkGo {

    private static Application context;
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());

    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private Logger logger;
    private Level logLevel;
    private boolean logException;
    /** Only NO_CACHE exists, so nothing is stored and the cache time has nothing to limit. */
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime;
    private int retryCount;
    private HttpHeaders commonHeaders = new HttpHeaders();
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Logs every request and response line under tag at level; with isLogException also the
     * failure of every request that ends in onError.
     */
    public synchronized OkGo debug(String tag, Level level, boolean isLogException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        logException = isLogException;
        client = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized OkGo setReadTimeOut(long readTimeout) {
        this.readTimeout = readTimeout;
        client = null;
        return this;
    }

    /** In milliseconds. */
    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        client = null;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** How many more times a request that fails to connect or read is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** The last store set is the one used. */
    public synchronized OkGo setCookieStore(CookieJar cookieStore) {
        this.cookieJar = cookieStore;
        client = null;
        return this;
    }

    /**
     * The given headers become the headers sent with every request, replacing the ones given
     * before, so a header left out of a later call (e.g. the token after logout) is no longer sent.
     */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        this.commonHeaders = headers;
        return this;
    }

    private synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = buildClient();
        }
        return client;
    }

    /** The one place the OkHttpClient is made, from the current settings. */
    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(new Interceptor() {
                    // With the system property backend.url set, requests keep their path and go to
                    // that server (a test backend) instead of the host their URL names.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String backend = System.getProperty("backend.url");
                        if (backend != null) {
                            HttpUrl to = HttpUrl.get(backend);
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                });
        if (logger != null) {
            final Logger log = logger;
            final Level level = logLevel;
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    log.log(level, "--> " + request.method() + " " + request.url());
                    long start = System.nanoTime();
                    Response response = chain.proceed(request);
                    long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                    log.log(level, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                    return response;
                }
            });
        }
        return builder.build();
    }

    /**
     * Sends the request with the common headers and reports to the callback. A failed send is
     * retried up to the retry count; a response that is not 2xx, or whose body the callback cannot
     * convert, is an error.
     */
    public <T> void enqueue(Request.Builder builder, final AbsCallback<T> callback) {
        Request request = builder.headers(commonHeaders.toHeaders()).build();
        final int retries = retryCount;
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried < retries && !call.isCanceled()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, call, response, new IllegalStateException("HTTP " + response.code() + " " + call.request().url()));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    private <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        if (logException && logger != null) {
            logger.log(logLevel, call.request().url() + " failed", e);
        }
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
