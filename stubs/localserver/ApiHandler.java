/*
 * Part of the local server stand-in (see LocalServer): the app's own API (a stand-in for the app's
 * server). Every reply is the {code, message, data} envelope that the app reads; the replies that
 * the app reads as a plain bean carry the bean's fields beside code and message. Uploaded files,
 * time stamps, accounts, feedback, crash logs and news are kept under ROOT/api/ and can be listed.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ApiHandler implements HttpHandler {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File root;
    private final File apiDir;
    private final Gson gson = new Gson();
    /** Videos on one page of the feed. */
    private static final int FEED_PAGE = 6;
    /** The next feed page that a request with isfirst=0 gets, by device id. */
    private final Map<String, Integer> feedPages = new HashMap<String, Integer>();

    ApiHandler(File root) {
        this.root = root;
        this.apiDir = new File(root, "api");
    }

    /** A request's query, form fields, multipart parts and raw body. */
    static final class Request {
        String method;
        String path;
        String host;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, Part> parts = new HashMap<String, Part>();
        byte[] body = new byte[0];
    }

    static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = read(exchange);
            String path = request.path;
            if (path.startsWith("sync/files/") || path.startsWith("avatar/")) {
                sendFile(exchange, new File(apiDir, path));
                return;
            }
            if (path.equals("suggest")) {
                send(exchange, 200, suggest(request).toString());
                return;
            }
            JsonObject reply = dispatch(request);
            if (reply == null) {
                send(exchange, 404, envelope(404, "no such endpoint", null).toString());
            } else {
                send(exchange, 200, reply.toString());
            }
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(500, String.valueOf(e), null).toString());
        }
    }

    private JsonObject dispatch(Request r) throws IOException {
        String p = r.path;
        if (p.equals("personalCenter/sync")) {
            return syncInfo(r, "setting");
        } else if (p.equals("personalCenter/upload")) {
            return syncUpload(r, "setting");
        } else if (p.equals("syncHomeSite")) {
            return syncInfo(r, "homesite");
        } else if (p.equals("uploadHomeSite")) {
            return syncUpload(r, "homesite");
        } else if (p.equals("bookMark/sync")) {
            return syncInfo(r, "bookmark");
        } else if (p.equals("bookMark/upload")) {
            return syncUpload(r, "bookmark");
        } else if (p.equals("sync/list")) {
            return envelope(0, "", list(new File(apiDir, "sync/files/" + r.params.get("set"))));
        } else if (p.equals("uploadUserImage")) {
            return uploadAvatar(r);
        } else if (p.equals("api/feedback1.do")) {
            // The app reads this reply as Result<String>: the data is a plain string.
            store("feedback", fieldsOf(r));
            return envelope(0, "", new JsonPrimitive("ok"));
        } else if (p.equals("feedback/list")) {
            return envelope(0, "", readAll("feedback"));
        } else if (p.equals("crash/upload") || p.equals("uploadSk")) {
            return storeUpload(r, "crash");
        } else if (p.equals("crash/list")) {
            return envelope(0, "", list(new File(apiDir, "crash")));
        } else if (p.equals("userPhoneAccount")) {
            return signIn(r, "type_login_phone_number");
        } else if (p.equals("userFacebookAccount")) {
            return signIn(r, "type_login_facebook");
        } else if (p.equals("userShadowAccount")) {
            return signIn(r, "type_login_shadow");
        } else if (p.equals("requestAccountInformation")) {
            JsonObject account = accountOf(r.params.get("token"));
            return account == null ? envelope(1, "unknown token", null) : withEnvelope(account);
        } else if (p.equals("uploadAccountInformation")) {
            return updateAccount(r);
        } else if (p.equals("sendAccountLoginStatistics")) {
            return store("login_statistics", fieldsOf(r));
        } else if (p.equals("sendSuggestionEvent") || p.equals("suggestion/event")) {
            JsonObject event = new JsonObject();
            event.add("body", parse(new String(r.body, UTF8)));
            return store("suggestion_event", event);
        } else if (p.equals("suggestion/event/list")) {
            return envelope(0, "", readAll("suggestion_event"));
        } else if (p.equals("push/news")) {
            if ("POST".equals(r.method)) {
                return store("news", fieldsOf(r));
            }
            return envelope(0, "", readAll("news"));
        } else if (p.equals("website/api/list1")) {
            return siteList(r);
        } else if (p.equals("api_getFlow_v2")) {
            return videoFeed(r);
        } else if (p.equals("api_viewVideo") || p.equals("api_addDownload") || p.equals("api_feedback")) {
            JsonObject stored = store(p, fieldsOf(r));
            return stored;
        } else if (p.equals("api/appDownload1.do")) {
            return store("app_download", fieldsOf(r));
        } else if (p.equals("vc/client/api/searchEngine1")) {
            return searchEngines();
        }
        return null;
    }

    // ---- sync: one file and one time stamp per data set and user ----

    private String userKey(String token) throws IOException {
        if (token == null || token.length() == 0) {
            return null;
        }
        JsonObject account = accountOf(token);
        String key = account != null ? account.get("userID").getAsString() : token;
        return key.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    private JsonObject syncInfo(Request r, String set) throws IOException {
        String user = userKey(r.params.get("token"));
        if (user == null) {
            return envelope(1, "no token", null);
        }
        JsonObject data = new JsonObject();
        File file = new File(apiDir, "sync/files/" + set + "/" + user);
        File stamp = new File(apiDir, "sync/stamps/" + set + "/" + user);
        data.addProperty("timeStamp", stamp.isFile() ? new String(readBytes(stamp), UTF8) : "0");
        data.addProperty("url", file.isFile() ? fileUrl(r, "sync/files/" + set + "/" + user) : "");
        data.addProperty("uId", user);
        return envelope(0, "", data);
    }

    private JsonObject syncUpload(Request r, String set) throws IOException {
        String user = userKey(r.params.get("token"));
        Part part = filePart(r);
        if (user == null || part == null) {
            return envelope(1, "token and file wanted", null);
        }
        writeBytes(new File(apiDir, "sync/files/" + set + "/" + user), part.data);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        writeBytes(new File(apiDir, "sync/stamps/" + set + "/" + user), timeStamp.getBytes(UTF8));
        return syncInfo(r, set);
    }

    // ---- accounts ----

    private JsonObject signIn(Request r, String accountType) throws IOException {
        JsonObject body = parse(new String(r.body, UTF8)).isJsonObject()
                ? parse(new String(r.body, UTF8)).getAsJsonObject() : new JsonObject();
        String accountId = string(body, body.has("accountId") ? "accountId" : "deviceId");
        if (accountId == null || accountId.length() == 0) {
            return envelope(1, "no account", null);
        }
        String userId = (accountType + "_" + accountId).replaceAll("[^A-Za-z0-9_-]", "_");
        File accountFile = new File(apiDir, "accounts/" + userId + ".json");
        JsonObject account = accountFile.isFile()
                ? parse(new String(readBytes(accountFile), UTF8)).getAsJsonObject() : new JsonObject();
        account.addProperty("userID", userId);
        account.addProperty("accountType", accountType);
        if (!account.has("username")) {
            String name = string(body, "username");
            account.addProperty("username", name != null ? name : accountId);
        }
        if (!account.has("avatar") && string(body, "avatar") != null) {
            account.addProperty("avatar", string(body, "avatar"));
        }
        account.addProperty("token", UUID.randomUUID().toString());
        account.addProperty("sId", UUID.randomUUID().toString());
        writeBytes(accountFile, account.toString().getBytes(UTF8));
        writeBytes(new File(apiDir, "tokens/" + account.get("token").getAsString()), userId.getBytes(UTF8));
        return withEnvelope(account);
    }

    private JsonObject accountOf(String token) throws IOException {
        if (token == null || token.length() == 0 || token.contains("/") || token.contains("..")) {
            return null;
        }
        File tokenFile = new File(apiDir, "tokens/" + token);
        if (!tokenFile.isFile()) {
            return null;
        }
        File accountFile = new File(apiDir, "accounts/" + new String(readBytes(tokenFile), UTF8) + ".json");
        return accountFile.isFile() ? parse(new String(readBytes(accountFile), UTF8)).getAsJsonObject() : null;
    }

    private void saveAccount(JsonObject account) throws IOException {
        writeBytes(new File(apiDir, "accounts/" + account.get("userID").getAsString() + ".json"),
                account.toString().getBytes(UTF8));
    }

    private JsonObject updateAccount(Request r) throws IOException {
        JsonObject body = parse(new String(r.body, UTF8)).getAsJsonObject();
        JsonObject account = accountOf(string(body, "token"));
        if (account == null) {
            return envelope(1, "unknown token", null);
        }
        for (String key : Arrays.asList("username", "avatar")) {
            if (string(body, key) != null) {
                account.addProperty(key, string(body, key));
            }
        }
        saveAccount(account);
        return envelope(0, "", account);
    }

    private JsonObject uploadAvatar(Request r) throws IOException {
        JsonObject account = accountOf(r.params.get("token"));
        Part part = filePart(r);
        if (account == null || part == null) {
            return envelope(1, "token and file wanted", null);
        }
        String name = "avatar/" + account.get("userID").getAsString() + ".png";
        writeBytes(new File(apiDir, name), part.data);
        long now = System.currentTimeMillis();
        account.addProperty("avatar", fileUrl(r, name));
        account.addProperty("avatarLastModified", now);
        saveAccount(account);
        return envelope(0, "", account);
    }

    // ---- lists the app fetches ----

    private JsonObject siteList(Request r) throws IOException {
        String type = r.params.get("siteType");
        File custom = new File(apiDir, "sitelist_" + type + ".json");
        JsonObject data;
        if (custom.isFile()) {
            data = parse(new String(readBytes(custom), UTF8)).getAsJsonObject();
        } else {
            data = new JsonObject();
            data.addProperty("siteListVersion", "1");
            JsonArray sites = new JsonArray();
            String[] names = {"Example News", "Example Video", "Example Shop", "Example Mail"};
            for (int i = 0; i < names.length; i++) {
                JsonObject site = new JsonObject();
                site.addProperty("siteId", type + "_" + (i + 1));
                site.addProperty("siteName", names[i]);
                site.addProperty("siteAddr", fileUrl(r, "pages/site" + (i + 1) + ".html"));
                site.addProperty("sitePic", fileUrl(r, "files/site" + (i + 1) + ".png"));
                sites.add(site);
            }
            data.add("siteList", sites);
        }
        return envelope(0, "", data);
    }

    /**
     * The video feed, a page of FEED_PAGE videos at a time from the list it holds (ROOT/api/videos.json,
     * else a built-in list): isfirst=1 answers the first page, the requests with isfirst=0 of one
     * device id (eid) get the pages after it in turn, and past the end an empty list.
     */
    private synchronized JsonObject videoFeed(Request r) throws IOException {
        File custom = new File(apiDir, "videos.json");
        JsonObject reply;
        if (custom.isFile()) {
            reply = parse(new String(readBytes(custom), UTF8)).getAsJsonObject();
        } else {
            reply = new JsonObject();
            JsonArray categories = new JsonArray();
            for (String title : new String[]{"Hot", "Funny", "Music"}) {
                JsonObject category = new JsonObject();
                category.addProperty("title", title);
                categories.add(category);
            }
            reply.add("category", categories);
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 2 * FEED_PAGE; i++) {
                JsonObject video = new JsonObject();
                video.addProperty("videoid", i);
                video.addProperty("videoTitle", "Video " + i);
                video.addProperty("videoUrl", fileUrl(r, "files/video" + i + ".mp4"));
                video.addProperty("videoLow", 0);
                video.addProperty("videoImg", fileUrl(r, "files/video" + i + ".png"));
                video.addProperty("videoDuration", 60 * i);
                video.addProperty("videoDigg", 10 * i);
                video.addProperty("videoViewCount", viewCount(String.valueOf(i)));
                video.addProperty("memberLogo", fileUrl(r, "files/member.png"));
                video.addProperty("memberTitle", "Member " + i);
                video.addProperty("h5Url", fileUrl(r, "pages/video" + i + ".html"));
                list.add(video);
            }
            reply.add("datalist", list);
        }
        String eid = String.valueOf(r.params.get("eid"));
        int page = 0;
        if (!"1".equals(r.params.get("isfirst"))) {
            Integer next = feedPages.get(eid);
            page = next == null ? 1 : next;
            feedPages.put(eid, page + 1);
        }
        JsonArray held = reply.getAsJsonArray("datalist");
        JsonArray shown = new JsonArray();
        for (int k = page * FEED_PAGE; held != null && k < Math.min(held.size(), (page + 1) * FEED_PAGE); k++) {
            shown.add(held.get(k));
        }
        reply.add("datalist", shown);
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        return reply;
    }

    private int viewCount(String videoId) throws IOException {
        int n = 0;
        for (JsonElement e : readAll("api_viewVideo")) {
            if (videoId.equals(string(e.getAsJsonObject(), "vid"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject searchEngines() {
        JsonObject data = new JsonObject();
        JsonArray engines = new JsonArray();
        for (String name : new String[]{"Google", "Bing", "Yahoo"}) {
            JsonObject engine = new JsonObject();
            engine.addProperty("engineName", name);
            engine.addProperty("engineUrl", "https://www." + name.toLowerCase(Locale.US) + ".com/search?q=");
            engines.add(engine);
        }
        data.add("dataList", engines);
        return envelope(0, "", data);
    }

    /**
     * Search suggestions, [{"title","url"}]: the entries of ROOT/api/suggest.json (else the sites
     * of the site list) whose title holds q.
     */
    private JsonArray suggest(Request r) throws IOException {
        String q = r.params.get("q");
        JsonArray out = new JsonArray();
        if (q == null || q.length() == 0) {
            return out;
        }
        File custom = new File(apiDir, "suggest.json");
        JsonArray pool = new JsonArray();
        if (custom.isFile()) {
            pool = parse(new String(readBytes(custom), UTF8)).getAsJsonArray();
        } else {
            for (JsonElement e : siteList(r).getAsJsonObject("data").getAsJsonArray("siteList")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", string(e.getAsJsonObject(), "siteName"));
                entry.addProperty("url", string(e.getAsJsonObject(), "siteAddr"));
                pool.add(entry);
            }
        }
        for (JsonElement e : pool) {
            String title = string(e.getAsJsonObject(), "title");
            if (title != null && title.toLowerCase(Locale.US).contains(q.toLowerCase(Locale.US))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- storage ----

    /** Appends one record to a kept list and answers it back as data. */
    private synchronized JsonObject store(String list, JsonObject record) throws IOException {
        File dir = new File(apiDir, "records/" + list);
        dir.mkdirs();
        record.addProperty("receivedTime", System.currentTimeMillis());
        writeBytes(new File(dir, String.format(Locale.US, "%06d.json", dir.list().length + 1)),
                record.toString().getBytes(UTF8));
        return envelope(0, "", record);
    }

    private synchronized JsonArray readAll(String list) throws IOException {
        JsonArray out = new JsonArray();
        String[] names = new File(apiDir, "records/" + list).list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                out.add(parse(new String(readBytes(new File(apiDir, "records/" + list + "/" + name)), UTF8)));
            }
        }
        return out;
    }

    private JsonObject storeUpload(Request r, String dirName) throws IOException {
        Part part = filePart(r);
        if (part == null) {
            return envelope(1, "no file", null);
        }
        String name = new File(part.fileName).getName();
        writeBytes(new File(apiDir, dirName + "/" + name), part.data);
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("size", part.data.length);
        Part description = r.parts.get("description");
        if (description != null) {
            data.addProperty("description", new String(description.data, UTF8));
        }
        return envelope(0, "", data);
    }

    private JsonArray list(File dir) {
        JsonArray out = new JsonArray();
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                out.add(name);
            }
        }
        return out;
    }

    private static JsonObject fieldsOf(Request r) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        return record;
    }

    private static Part filePart(Request r) {
        for (Part part : r.parts.values()) {
            if (part.fileName != null) {
                return part;
            }
        }
        return null;
    }

    private static String fileUrl(Request r, String path) {
        return "http://" + r.host + "/" + path;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    /** A plain bean reply: the bean's own fields beside code, message and data. */
    private static JsonObject withEnvelope(JsonObject bean) {
        JsonObject reply = envelope(0, "", bean);
        for (Map.Entry<String, JsonElement> e : bean.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static JsonElement parse(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e == null ? new JsonObject() : e;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- HTTP ----

    static Request read(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        r.host = exchange.getRequestHeaders().getFirst("Host");
        parseForm(exchange.getRequestURI().getRawQuery(), r.params);
        r.body = readStream(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, UTF8), r.params);
        } else if (type != null && type.startsWith("multipart/")) {
            int at = type.indexOf("boundary=");
            parseMultipart(r.body, type.substring(at + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        List<Integer> starts = new ArrayList<Integer>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + delimiter.length + 2;
            int to = starts.get(k + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), from);
            if (headerEnd < 0 || headerEnd > to) {
                continue;
            }
            String headers = new String(body, from, headerEnd - from, UTF8);
            Part part = new Part();
            part.name = headerValue(headers, "name");
            part.fileName = headerValue(headers, "filename");
            part.data = Arrays.copyOfRange(body, headerEnd + 4, to);
            if (part.name != null) {
                r.parts.put(part.name, part);
                if (part.fileName == null) {
                    r.params.put(part.name, new String(part.data, UTF8));
                }
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readStream(in);
        } finally {
            in.close();
        }
    }

    private static void writeBytes(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || file.getPath().contains("..")) {
            send(exchange, 404, envelope(404, "no such file", null).toString());
            return;
        }
        byte[] data = readBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        exchange.close();
    }
}
