/*
 * Part of the local server stand-in (see LocalServer): the app's video-parse server.
 *   GET  /api_config  answers, as plain text, the session id that the app keys its requests with
 *                     (made once and kept in ROOT/api/session_id).
 *   POST /api_parse   form q = the address of a page, encrypted with that session id (salt, then
 *                     the hex of the RC4 text, as the app's CryptoUtil writes it). The page is
 *                     fetched and each of its <video> and <source> addresses becomes one entry of
 *                     the answer "ok###[{title, link_url, img, size, format, ext, width, height}]".
 *                     A q that the session id does not open, or a page that can't be fetched, is
 *                     answered "error###[]".
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ParseHandler implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern TAG = Pattern.compile("<(video|source)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*[\"']([^\"']*)[\"']");
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    private final File sessionFile;

    ParseHandler(File root) {
        this.sessionFile = new File(root, "api/session_id");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ApiHandler.Request request = ApiHandler.read(exchange);
        String answer;
        if (request.path.equals("api_config")) {
            answer = sessionId();
        } else {
            String page = decrypt(request.params.get("q"), sessionId());
            answer = page == null ? "error###[]" : parse(page);
        }
        byte[] body = answer.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        exchange.close();
    }

    private synchronized String sessionId() throws IOException {
        if (!sessionFile.isFile()) {
            sessionFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(sessionFile);
            out.write(UUID.randomUUID().toString().replace("-", "").getBytes(UTF8));
            out.close();
        }
        return new String(readAll(new FileInputStream(sessionFile)), UTF8).trim();
    }

    /** The videos of the page at address, or "error###[]" when it can't be fetched. */
    private static String parse(String address) {
        try {
            URL pageUrl = new URL(address);
            String html = new String(readAll(pageUrl.openStream()), UTF8);
            Matcher title = TITLE.matcher(html);
            String pageTitle = title.find() ? title.group(1).trim() : "";
            JsonArray videos = new JsonArray();
            String poster = "";
            int width = 0;
            int height = 0;
            Matcher tag = TAG.matcher(html);
            while (tag.find()) {
                JsonObject attributes = attributes(tag.group(2));
                if (tag.group(1).equalsIgnoreCase("video")) {
                    poster = attributes.has("poster") ? new URL(pageUrl, attributes.get("poster").getAsString()).toString() : "";
                    width = number(attributes, "width");
                    height = number(attributes, "height");
                }
                if (!attributes.has("src")) {
                    continue;
                }
                URL link = new URL(pageUrl, attributes.get("src").getAsString());
                String ext = extension(link.getPath(), attributes);
                JsonObject video = new JsonObject();
                video.addProperty("title", pageTitle);
                video.addProperty("link_url", link.toString());
                video.addProperty("img", poster);
                video.addProperty("size", size(link));
                video.addProperty("format", quality(attributes, height, ext));
                video.addProperty("ext", ext);
                video.addProperty("width", width);
                video.addProperty("height", height);
                videos.add(video);
            }
            return "ok###" + videos;
        } catch (IOException e) {
            return "error###[]";
        }
    }

    private static JsonObject attributes(String text) {
        JsonObject out = new JsonObject();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            out.addProperty(m.group(1).toLowerCase(Locale.US), m.group(2));
        }
        return out;
    }

    private static int number(JsonObject attributes, String name) {
        try {
            return attributes.has(name) ? Integer.parseInt(attributes.get(name).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The file's extension, else the subtype of its type attribute ("video/webm"), else mp4. */
    private static String extension(String path, JsonObject attributes) {
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) {
            return path.substring(dot + 1).toLowerCase(Locale.US);
        }
        String type = attributes.has("type") ? attributes.get("type").getAsString() : "";
        return type.contains("/") ? type.substring(type.indexOf('/') + 1) : "mp4";
    }

    /** The source's label ("720p"), else the video's height ("360p"), else the extension. */
    private static String quality(JsonObject attributes, int height, String ext) {
        if (attributes.has("label")) {
            return attributes.get("label").getAsString();
        }
        int own = number(attributes, "height");
        int h = own > 0 ? own : height;
        return h > 0 ? h + "p" : ext.toUpperCase(Locale.US);
    }

    /** The Content-Length that a HEAD request gets, 0 when none is given. */
    private static long size(URL link) {
        try {
            HttpURLConnection connection = (HttpURLConnection) link.openConnection();
            connection.setRequestMethod("HEAD");
            long length = connection.getContentLengthLong();
            connection.disconnect();
            return Math.max(0, length);
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The text that CryptoUtil.encrypt(text, pass) gave, or null when q was not made with pass. Its
     * body after the 4-character salt is "0000000000", then 16 hex characters of
     * md5(text + checkHash), then the text.
     */
    private static String decrypt(String q, String pass) {
        if (q == null || q.length() < 6) {
            return null;
        }
        try {
            String passHash = md5(pass);
            String keyHash = md5(passHash.substring(0, 16));
            String checkHash = md5(passHash.substring(16));
            String salt = q.substring(0, 4);
            byte[] data = new byte[(q.length() - 4) / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(q.substring(4 + 2 * i, 6 + 2 * i), 16);
            }
            String plain = new String(rc4(data, (keyHash + md5(keyHash + salt)).getBytes(UTF8)), "GBK");
            if (plain.length() < 26) {
                return null;
            }
            String text = plain.substring(26);
            return plain.substring(10, 26).equals(md5(text + checkHash).substring(0, 16)) ? text : null;
        } catch (NumberFormatException | IOException e) {
            return null;
        }
    }

    private static byte[] rc4(byte[] data, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + key[i % key.length]) & 255;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 255;
            j = (j + s[i]) & 255;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 255]);
        }
        return out;
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                out.append(String.format(Locale.US, "%02x", b & 255));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return ApiHandler.readStream(in);
        } finally {
            in.close();
        }
    }
}
