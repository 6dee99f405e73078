/*
 * Test helper that pairs a JDK HttpServer on loopback with a polling wait. serve registers a body
 * under an exact request path and returns its full URL, built from the port the server actually
 * bound. Any other path gets a 404, which the tests use for failed fetches. waitFor idles the
 * Robolectric main looper between checks, so callbacks that background threads post get to run
 * before the condition is read.
 */
package com.obdenex.socialmediadownloader;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: serves fixed bodies on 127.0.0.1 and waits for the app's asynchronous work. */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Concurrent map: the server's handler thread reads it while the test thread adds paths.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Looked up by path only, so a query string is ignored; -1 as length means a response
            // with no body.
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves body at path and returns the path's full URL. */
    public String serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Serving the same path again replaces the earlier body.
     */
    public String serve(String path, byte[] body) {
        bodies.put(path, body);
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles, checks, then fails if past the 10 s deadline, so the condition always
        // gets one check after the last sleep. Polling every 20 ms gives worker threads time to
        // finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
