/*
 * Exercises the app's networking over HTTP: ServiceClient's two fetch methods with the shared
 * ConfigHolder cache, then GenericServiceHandler's callback path. The helper run() starts a
 * handler on a Robolectric-built ForgotPasswordActivity. It then waits until the callback has
 * stored either the response text or the thrown error. The cache is process-wide state that the
 * cached-key test seeds before calling run. The last test points movie.api at a local echo server
 * so that the posted body comes straight back.
 */
package com.pelnerex.movie.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnerex.movie.AppTest;
import com.pelnerex.movie.activity.ForgotPasswordActivity;
import com.pelnerex.movie.callback.RequestCallback;
import com.pelnerex.movie.callback.ServiceRequestType;
import com.pelnerex.movie.model.ServiceResponse;
import com.pelnerex.movie.util.ConfigHolder;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceClientTest extends AppTest {

    /** movie.api points a request for the app host at the backend; fetchForKey caches the body, requestForKey does not. */
    @Test
    public void settingAndCache() throws Exception {
        // Taken before the calls; the later get and containsKey checks rely on getCache returning
        // the live map the client writes to, not a copy.
        Map<String, String> cache = ConfigHolder.getInstance().getCache();
        // The same string serves as the request URL and, as the assertion below shows, as the
        // cache key, doubled slash included.
        String key = "http://catalog-api.example//v2/getRecommendedMovie/x";
        String body = new ServiceClient(key, new HashMap<>()).fetchForKey(key);
        assertTrue(body.contains("Iron Horizon"));
        assertEquals(body, cache.get(key));
        String other = "http://catalog-api.example//v2/getSeriesByYear/2019/English";
        // A different call from the one above, so nothing cached by fetchForKey can answer it;
        // containsKey false then shows requestForKey stores nothing.
        assertTrue(new ServiceClient(other, new HashMap<>()).requestForKey(other).contains("series"));
        assertFalse(cache.containsKey(other));
    }

    /**
     * Runs one request for key with the given operation and returns once the slot is filled: with
     * a String from onResponse (the response's toString) or the Throwable from onError. Data goes
     * through execute(data), which is how operation 1 gets the object to post; without data,
     * executeRequest() starts it.
     */
    private static Object[] run(int operation, String key, Object... data) {
        // An array because the anonymous callback can only capture effectively final locals, but
        // it may write into the array they refer to.
        Object[] got = new Object[1];
        RequestCallback callback = new RequestCallback() {
            @Override public void onResponse(ServiceResponse r, ServiceRequestType t) { got[0] = r.toString(); }
            @Override public void onError(Throwable e, ServiceRequestType t) { got[0] = e; }
        };
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        GenericServiceHandler task = new GenericServiceHandler(activity, callback, ServiceRequestType.APP_CONFIG, key, key,
                new HashMap<>(), operation, false, "", "");
        if (data.length > 0) task.execute(data); else task.executeRequest();
        // got[0] stays null until one of the two callbacks runs.
        waitFor(() -> got[0] != null);
        return got;
    }

    /** A 404 reaches the callback's onError; operation 2 answers a cached key without any request. */
    @Test
    public void errorAndCachedKey() {
        // Operation 3 on a call path the backend does not know; the 404 body text must surface in
        // the exception's message.
        Object error = run(3, "http://catalog-api.example//v2/noSuchCall")[0];
        assertTrue(error instanceof Exception && ((Exception) error).getMessage().contains("Not found"));
        // The .invalid top-level domain is reserved and never resolves, so a result here can only
        // come from the cache entry seeded below.
        String key = "http://unreachable.invalid//v2/noSuchCall";
        ConfigHolder.getInstance().getCache().put(key, "{\"movie\":[]}");
        assertEquals("{\"movie\":[]}", run(2, key)[0]);
    }

    /** Operation 1 posts the argument given to execute() as JSON and passes on the answer. */
    @Test
    public void operationOnePostsItsArgument() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The declared length matches the request bytes, so the response body is exactly what
            // was posted.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        System.setProperty("movie.api", "http://127.0.0.1:" + echo.getAddress().getPort());
        try {
            // The map must be sent as the JSON object {"movie":"mv01"}; the echo returns it
            // unchanged, so equality proves the exact posted body.
            assertEquals("{\"movie\":\"mv01\"}", run(1, "http://api.backend.example//v2/claim", Collections.singletonMap("movie", "mv01"))[0]);
        } finally {
            // In finally so the server stops even when the assertion fails.
            echo.stop(0);
        }
    }
}
