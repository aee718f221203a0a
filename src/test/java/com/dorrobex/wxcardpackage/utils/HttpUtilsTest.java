/*
 * Robolectric tests of HttpUtils.doPostJsonAsync against a loopback HttpServer. One checks the
 * request's method, path with query, Content-Type and UTF-8 body, and that the reply body reaches
 * onRequestComplete on the main thread; the other posts to a port nobody listens on and expects
 * onError, also on the main thread. post records each callback prefixed with whether it ran on the
 * main looper, and pumps that looper until a record appears.
 */
package com.dorrobex.wxcardpackage.utils;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private final List<String> results = new ArrayList<>();

    /** Posts, then runs the main looper until the callback, noted with whether it ran there. */
    private void post(String url) throws InterruptedException {
        HttpUtils.doPostJsonAsync(url, "{\"a\":\"é\"}", new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                results.add((Looper.myLooper() == Looper.getMainLooper()) + " " + result);
            }

            @Override
            public void onError() {
                results.add((Looper.myLooper() == Looper.getMainLooper()) + " error");
            }
        });
        // At most 200 rounds of 25 ms, about 5 seconds; idling after each sleep runs a callback
        // posted to the main looper meanwhile.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A server of the test's own on 127.0.0.1: notes each request and answers "{ }". */
    public static HttpServer server(List<String> seen) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // The length 3 matches the three bytes of "{ }".
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("{ }".getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void postsJsonAndHandsBodyBackOnMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        HttpServer server = server(seen);
        try {
            post("http://127.0.0.1:" + server.getAddress().getPort() + "/p?x=1");
        } finally {
            server.stop(0);
        }
        assertEquals("[POST /p?x=1 application/json; charset=utf-8 {\"a\":\"é\"}]", seen.toString());
        // true means the callback ran on the main looper.
        assertEquals("[true { }]", results.toString());
    }

    @Test
    public void nothingListeningCallsOnError() throws Exception {
        int port;
        // A port is taken and released at once, so nothing listens on it when the post connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + port + "/");
        assertEquals("[true error]", results.toString());
    }
}
