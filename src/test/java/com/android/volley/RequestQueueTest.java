/*
 * Runs the Volley request queue against a local HTTP server. The server is started on a free
 * loopback port before each test and stopped after it. A POST to /echo comes back as method,
 * content type and body, and EchoRequest puts the header code in front, so one string shows both
 * what was sent and how it was parsed. /unauthorized answers 401 to exercise the error path.
 * awaitMain drains the main looper until a listener has filled its reference, because responses
 * are delivered there.
 */
package com.android.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.error.ServerError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
// A library's test: a plain Application, not the app's own.
@Config(application = Application.class)
public class RequestQueueTest {

    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reads the chosen port back once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with what it received, in UTF-8, and the app's header code.
        server.createContext("/echo", exchange -> {
            // Decoding the body as UTF-8 makes the echoed Chinese text match the expected string
            // only if the request encoded it as UTF-8 too.
            String received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(readAll(exchange.getRequestBody()), "UTF-8");
            byte[] body = received.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            // The success assertion expects the string to start with "200|", so this header must
            // reach the request's header map under the lower-case key that parseNetworkResponse
            // reads.
            exchange.getResponseHeaders().add("HTTP_HEADER_CODE", "200");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // This handler sends no content type and no header code, so only the 401 status has to
        // turn the result into a ServerError carrying the raw body.
        server.createContext("/unauthorized", exchange -> {
            byte[] body = "login first".getBytes("UTF-8");
            exchange.sendResponseHeaders(401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postReachesListenerOnMainThreadWithParsedData() {
        final AtomicReference<String> result = new AtomicReference<String>();
        final AtomicReference<Looper> deliveredOn = new AtomicReference<Looper>();
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());

        // The error listener is null here because this test only expects the success path.
        queue.add(new EchoRequest(baseUrl + "/echo", "{\"name\":\"考试题\"}", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliveredOn.set(Looper.myLooper());
                result.set(response);
            }
        }, null));
        awaitMain(result);

        // The expected string, traced: "200" from the header, "|", then the method, JsonRequest's
        // content type, and the JSON with the name decoded back from UTF-8. A wrong charset on
        // either side changes the string.
        assertEquals("200|POST application/json; charset=utf-8 {\"name\":\"考试题\"}", result.get());
        // Asserts that the listener ran on the main looper, not on a network thread.
        assertSame(Looper.getMainLooper(), deliveredOn.get());
    }

    @Test
    public void errorStatusReachesErrorListenerAsServerError() {
        final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());

        queue.add(new EchoRequest(baseUrl + "/unauthorized", "{}", null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                error.set(e);
            }
        }));
        awaitMain(error);

        assertTrue(error.get() instanceof ServerError);
        // The response's status and body stay attached to the error through networkResponse.
        assertEquals(401, error.get().networkResponse.statusCode);
        assertEquals("login first", new String(error.get().networkResponse.data));
    }

    /** Parses as the app's requests do: header code (looked up in another case), then the body. */
    static class EchoRequest extends JsonRequest<String> {
        EchoRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, body, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String code = response.headers.get("http_header_code");
                // parseCharset takes the charset from Content-Type, which is utf-8 here.
                // parseCacheHeaders builds the cache entry that Response.success needs.
                return Response.success(code + "|" + new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Idles the main looper every 10 ms until the reference is set or 10 seconds pass. On timeout
     * it returns without failing, so the caller's next assertion reports the failure.
     */
    static void awaitMain(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reads the stream in 1 KB chunks until read returns -1, then returns everything read.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
