/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.RequestQueue.
 * Small working replacement written from the app's callers: real HTTP through HttpURLConnection.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests on a pool of worker threads and delivers their results on the main thread.
 * add() may be called from any thread.
 */
public class RequestQueue {

    private static final int DEFAULT_POOL_SIZE = 4;

    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Consulted and filled for GET requests; may be null. */
    private final Cache cache;

    public RequestQueue(Cache cache) {
        this(cache, DEFAULT_POOL_SIZE);
    }

    public RequestQueue(Cache cache, int threadPoolSize) {
        this.cache = cache;
        this.executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "volley-worker");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    /**
     * Cancels every pending request whose tag is this very object (compared with ==).
     */
    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }

    public Cache getCache() {
        return cache;
    }

    private void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    /** Worker thread: fetch (from the cache or the network), parse, then post the delivery. */
    private <T> void dispatch(final Request<T> request) {
        if (request.isCanceled()) {
            finish(request);
            return;
        }
        Response<T> response;
        try {
            NetworkResponse networkResponse = fetch(request);
            response = request.parseNetworkResponse(networkResponse);
            if (response.isSuccess() && cache != null && request.getMethod() == Request.Method.GET) {
                Cache.Entry entry = response.cacheEntry;
                if (entry == null) {
                    entry = new Cache.Entry();
                    entry.ttl = Long.MAX_VALUE;
                }
                entry.data = networkResponse.data;
                entry.responseHeaders = networkResponse.headers;
                cache.put(request.getCacheKey(), entry);
            }
        } catch (VolleyError error) {
            response = Response.error(error);
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private NetworkResponse fetch(Request<?> request) throws VolleyError {
        if (cache != null && request.getMethod() == Request.Method.GET) {
            Cache.Entry entry = cache.get(request.getCacheKey());
            if (entry != null && !entry.isExpired()) {
                return new NetworkResponse(200, entry.data, entry.responseHeaders);
            }
        }
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                NetworkResponse response = perform(request, policy.getCurrentTimeout());
                if (response.statusCode < 200 || response.statusCode > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (IOException e) {
                // No answer at all (refused, unreachable, timed out): try again while the policy allows.
                policy.retry(new NoConnectionError(e));
            }
        }
    }

    private NetworkResponse perform(Request<?> request, int timeoutMs) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    if (body != null) {
                        out.write(body);
                    }
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse(statusCode, readFully(in), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readFully(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
