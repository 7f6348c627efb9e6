/*
 * Serves in-memory byte arrays over loopback HTTP for the download tests. A test fills files (and
 * types if needed), fetches through url, then checks requests and ranges to see what the client
 * asked for. Unknown paths get 404, plain requests get 200 with the whole array, bytes= ranges get
 * 206 with Content-Range, and HEAD gets headers only. Handlers run on the server's thread while
 * the test thread reads and writes these collections, hence the concurrent types.
 */
package com.mycompany.app.down;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A local HTTP server on 127.0.0.1 for the tests; it serves files by path, and Range requests. */
public class DownTestServer {
    /**
     * Response bodies keyed by request path, without the query; a path not here gets 404.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Content types by path; without one, a playlist or plain bytes. */
    public final Map<String, String> types = new ConcurrentHashMap<>();
    /** The path and query of each request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Each Range header that starts with bytes=, in arrival order.
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public DownTestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Recorded before the lookup, so requests that end in 404 appear too.
        requests.add(exchange.getRequestURI().toString());
        byte[] data = files.get(exchange.getRequestURI().getPath());
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        exchange.getResponseHeaders().add("Content-Type", types.getOrDefault(path, path.endsWith(".m3u8")
                ? "application/vnd.apple.mpegurl" : "application/octet-stream"));
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = data.length - 1;
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            ranges.add(range);
            // The -1 limit keeps a trailing empty part, so bytes=4000- on a 5000-byte array gives
            // start 4000, end 4999 and length 1000.
            String[] parts = range.substring(6).split("-", -1);
            start = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) {
                end = Math.min(end, Integer.parseInt(parts[1]));
            }
            code = 206;
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + start + "-" + end + "/" + data.length);
        }
        // Clamped at 0 for a start past the last byte.
        int length = Math.max(end - start + 1, 0);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(code, -1);
        } else {
            // For HttpServer a length of 0 means chunked output and -1 means no body, so an empty
            // slice is sent as -1.
            exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(data, start, length);
            }
        }
        exchange.close();
    }
}
