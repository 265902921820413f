package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.kaozhengbao.data.api.LoginResult;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.util.MD5Utils;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Starts the stand-in server (stubs/server) for each test and points FCUrl at it; requests go
 * through RequestManager's queue and their callbacks are awaited on the paused main looper.
 */
public abstract class ServerTestSupport {

    protected static final String USER = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0).useAsAppServer();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(StandInServer.SERVER_PROPERTY);
    }

    /** Records the one callback a request gets and the thread it ran on. */
    protected static class Reply<T> implements Response.Listener<T>, Response.ErrorListener {
        T result;
        VolleyError error;
        boolean done;
        boolean onMainThread;

        @Override
        public void onResponse(T response) {
            result = response;
            finish();
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            error = volleyError;
            finish();
        }

        private void finish() {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /** Sends the request and returns its parsed result, which must arrive on the main thread. */
    protected static <T> T call(Request<T> request, Reply<T> reply) {
        send(request, reply);
        assertNull("error: " + reply.error, reply.error);
        return reply.result;
    }

    /** Sends the request and returns the error it must end in. */
    protected static <T> VolleyError callForError(Request<T> request, Reply<T> reply) {
        send(request, reply);
        assertNotNull("expected an error, got " + reply.result, reply.error);
        return reply.error;
    }

    private static <T> void send(Request<T> request, Reply<T> reply) {
        RequestManager.getInstance().call(request);
        await(() -> reply.done);
        assertTrue(reply.onMainThread);
    }

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through LoginApi and keeps the session as the app does (PrefStore). */
    protected static LoginResult login(String userName, String password) {
        Reply<LoginResult> reply = new Reply<LoginResult>();
        LoginResult result = call(new LoginApi(reply, reply, null, userName, password), reply);
        assertEquals(userName, result.getUserInfo().getUserName());
        PrefStore.getInstance().saveSid(result.getSid());
        PrefStore.getInstance().saveCurrentLoginUserId(result.getUserInfo().getUserId());
        PrefStore.getInstance().saveUserName(userName);
        PrefStore.getInstance().savePassword(MD5Utils.md5AndHex(password));
        return result;
    }
}
