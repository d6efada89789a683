/*
 * Part of the local server stand-in (see LocalServer): the app's own API. Every reply is the
 * {code, message, data} envelope that the app reads.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

final class ApiHandler implements HttpHandler {

    private final File root;

    ApiHandler(File root) {
        this.root = root;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = "{\"code\":404,\"message\":\"no such endpoint\",\"data\":null}".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(404, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        exchange.close();
    }
}
