/*
 * Stand-in for the app's own server and for the web sites the browser visits: a small HTTP server
 * (the JDK's com.sun.net.httpserver) on 127.0.0.1. Pages and files under /pages/ and /files/ come
 * from a folder (FileHandler); /api_config and /api_parse are the video-parse server (ParseHandler);
 * every other path is the app's API (ApiHandler). Started by the tests
 * and by the start command; a setting points the app's base URL at baseUrl().
 */
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class LocalServer {

    private final HttpServer server;
    private final File root;

    private LocalServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    /** Starts on a free port of 127.0.0.1, serving /pages/ and /files/ from root. */
    public static LocalServer start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pages/", new FileHandler(root));
        server.createContext("/files/", new FileHandler(root));
        ParseHandler parse = new ParseHandler(root);
        server.createContext("/api_config", parse);
        server.createContext("/api_parse", parse);
        server.createContext("/", new ApiHandler(root));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new LocalServer(server, root);
    }

    public File root() {
        return root;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
