/*
 * Serves byte arrays from the files map over HTTP for tests. Each request bumps the requests
 * counter, replaces lastHeaders with its own headers (names in lowercase), and looks up the body
 * by the URI path. A missing path gets 404. Otherwise the response carries a content type taken
 * from the extension and a fixed Last-Modified time, and the body is sent from the requested
 * offset. Tests can change files, ignoreRange and noLength between requests, because the handler
 * reads them on each request.
 */
package com.zero.zerolib;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * An HTTP server on 127.0.0.1 for the tests: a range header gets 206 and the rest of the body,
 * unless ignoreRange is set; If-Modified-Since gets 304, as the files never change. An empty
 * body, or any with noLength set, is sent chunked, with no length.
 */
public class TestServer {
    /**
     * Fixed Last-Modified time in epoch milliseconds, sent with every 200 or 206 response.
     */
    public static final long LAST_MODIFIED = 1700000000000L;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> lastHeaders = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    public volatile boolean ignoreRange;
    public volatile boolean noLength;
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Only the latest request's headers are kept, and for a repeated header only its first
            // value.
            lastHeaders.clear();
            exchange.getRequestHeaders().forEach((k, v) -> lastHeaders.put(k.toLowerCase(), v.get(0)));
            byte[] body = files.get(exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (lastHeaders.containsKey("if-modified-since")) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
            String range = ignoreRange ? null : lastHeaders.get("range");
            // Every non-digit is stripped from the Range value, so "bytes=100-" gives an offset of
            // 100.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.getResponseHeaders().set("Content-Type",
                    exchange.getRequestURI().getPath().endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.getResponseHeaders().set("Last-Modified",
                    java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(
                            java.time.Instant.ofEpochMilli(LAST_MODIFIED).atZone(java.time.ZoneOffset.UTC)));
            // A length of 0 makes HttpServer send the body chunked. For example, a 1000-byte file
            // requested from offset 100 is declared as 900 bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, noLength ? 0 : body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
