/*
 * Part of the local server stand-in (see LocalServer): serves the files under its root folder, the
 * request path naming the file relative to the root (/pages/a.html is ROOT/pages/a.html). Pages
 * (.html) are served as text/html. Other files are served as downloads: Content-Length,
 * Content-Disposition (attachment, the file's name), Accept-Ranges and an ETag; a Range request
 * (bytes=N- or bytes=N-M) is answered 206 with Content-Range, unless an If-Range names another
 * ETag. A missing file is 404. The query may ask for other answers:
 *   status=CODE        answer CODE with no body (e.g. status=503), with retry-after=S a Retry-After
 *   fail=N             the first N requests for this path are answered 503 with Retry-After: 1
 *   delay=MS           sleep MS milliseconds after each 4 KiB sent (a slow download)
 * Every answer is logged as a line "STATUS PATH RANGE" in ROOT/requests.log.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

final class FileHandler implements HttpHandler {

    private final File root;
    private final Map<String, Integer> failures = new HashMap<String, Integer>();

    FileHandler(File root) {
        this.root = root;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } finally {
            exchange.close();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (query.containsKey("status")) {
            if (query.containsKey("retry-after")) {
                exchange.getResponseHeaders().set("Retry-After", query.get("retry-after"));
            }
            answer(exchange, Integer.parseInt(query.get("status")), path, range);
            return;
        }
        if (query.containsKey("fail")) {
            synchronized (failures) {
                int done = failures.containsKey(path) ? failures.get(path) : 0;
                if (done < Integer.parseInt(query.get("fail"))) {
                    failures.put(path, done + 1);
                    exchange.getResponseHeaders().set("Retry-After", "1");
                    answer(exchange, 503, path, range);
                    return;
                }
            }
        }
        File file = new File(root, path);
        if (!file.isFile()) {
            answer(exchange, 404, path, range);
            return;
        }
        String name = file.getName();
        long length = file.length();
        String etag = "\"" + Long.toHexString(length) + "-" + Long.toHexString(file.lastModified()) + "\"";
        if (name.endsWith(".html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.getResponseHeaders().set("ETag", etag);
        }
        long start = 0;
        long end = length - 1;
        int status = 200;
        String ifRange = exchange.getRequestHeaders().getFirst("If-Range");
        if (range != null && range.startsWith("bytes=") && (ifRange == null || ifRange.equals(etag))) {
            String[] parts = range.substring(6).split("-", 2);
            start = Long.parseLong(parts[0].trim());
            if (parts.length > 1 && parts[1].trim().length() > 0) {
                end = Math.min(end, Long.parseLong(parts[1].trim()));
            }
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                answer(exchange, 416, path, range);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        log(status, path, range);
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        long delay = query.containsKey("delay") ? Long.parseLong(query.get("delay")) : 0;
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream out = exchange.getResponseBody();
        try {
            in.seek(start);
            byte[] buffer = new byte[4096];
            long left = count;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                out.flush();
                left -= n;
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        } finally {
            in.close();
        }
    }

    private void answer(HttpExchange exchange, int status, String path, String range) throws IOException {
        log(status, path, range);
        exchange.sendResponseHeaders(status, -1);
    }

    private void log(int status, String path, String range) {
        synchronized (FileHandler.class) {
            try {
                FileWriter writer = new FileWriter(new File(root, "requests.log"), true);
                try {
                    writer.write(status + " " + path + " " + (range == null ? "-" : range) + "\n");
                } finally {
                    writer.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }
}
