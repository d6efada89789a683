/*
 * Holds two in-memory bookmark lists and reads and writes the active one as gzip-compressed JSON.
 * currentList picks that list on every call: the account list when LoginHelper reports a local
 * avatar, otherwise the local list. Each change locks on the list and edits it in place. Saving
 * wraps the list as roots.bookmark.children under a root folder with id 1, and loading reads the
 * same shape back, either replacing the list or merging into it by normalised URL.
 */
package com.velvotro.browser.bookmark;

import android.text.TextUtils;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.utils.CompressionUtils;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责书签JSON 序列化/反序列化
 */
public final class BookmarkStore {
    /**
     * Last id handed out. The root folder uses id 1, so ids start at 2. Serializing the children
     * renumbers them in the output and never lowers this value: for example, three items become
     * ids 2, 3 and 4, and maxId becomes at least 4.
     */
    private Integer maxId = 1;
    /**
     * Active when LoginHelper reports no local avatar; accountBookmarks is active otherwise.
     */
    private final List<BookmarkItem2> localBookmarks = new ArrayList<>();
    private final List<BookmarkItem2> accountBookmarks = new ArrayList<>();

    /**
     * Hands out the live list itself, so callers see later edits and share its lock.
     */
    final List<BookmarkItem2> getBookmarks() {
        return currentList();
    }

    /**
     * Serialises through toJson and gzips the result; getBytes encodes with the platform default
     * charset.
     */
    final void saveToFile(final File file) {
        FileUtils.writeBytes(file, CompressionUtils.gzip(toJson().toString().getBytes()));
    }

    final void addBookmark(final String title, final String url) {
        synchronized (currentList()) {
            BookmarkItem2 item = new BookmarkItem2();
            // Pre-increment gives a fresh id: with maxId 4 the new item gets 5. Inserting at index
            // 0 lists the newest bookmark first.
            item.id = ++maxId;
            item.name = title;
            item.url = url;
            item.type = "url";
            currentList().add(0, item);
        }
    }

    final void updateBookmark(final int id, final String title, final String url) {
        synchronized (currentList()) {
            for (int i = 0; i < currentList().size(); i++) {
                BookmarkItem2 item = currentList().get(i);
                // Matching is by id, and only the first hit changes; an unknown id leaves the list
                // as it was.
                if (id == item.id) {
                    item.name = title;
                    item.url = url;
                    break;
                }
            }
        }
    }

    final void removeByUrl(final String url) {
        synchronized (currentList()) {
            final Iterator<BookmarkItem2> iterator = currentList().iterator();
            while (iterator.hasNext()) {
                BookmarkItem2 item = iterator.next();
                if (item.url.equals(url)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    final void moveBookmark(final int from, final int to) {
        synchronized (currentList()) {
            // Remove, then insert at the target: moving 0 to 2 in [A, B, C] gives [B, C, A]. An
            // index out of range throws IndexOutOfBoundsException.
            final BookmarkItem2 movedItem = currentList().get(from);
            currentList().remove(from);
            currentList().add(to, movedItem);
        }
    }

    final boolean containsUrl(final String url) {
        synchronized (currentList()) {
            for (BookmarkItem2 item : currentList()) {
                // isSameUrl lets the http, https and trailing-slash forms of one address count as
                // already bookmarked.
                if (isSameUrl(item.url, url)) {
                    return true;
                }
            }
            return false;
        }
    }

    final BookmarkItem2 findByUrl(final String url) {
        synchronized (currentList()) {
            for (BookmarkItem2 item : currentList()) {
                if (isSameUrl(item.url, url)) {
                    return item;
                }
            }
            return null;
        }
    }

    private static boolean isSameUrl(String url1, String url2) {
        if (!TextUtils.isEmpty(url1)) {
            if (url1.endsWith("/")) {
                url1 = url1.substring(0, url1.length() - 1);
            }
            if (url1.startsWith("http://")) {
                url1 = url1.substring(7, url1.length());
            }
            if (url1.startsWith("https://")) {
                url1 = url1.substring(8, url1.length());
            }
        }

        if (!TextUtils.isEmpty(url2)) {
            if (url2.endsWith("/")) {
                url2 = url2.substring(0, url2.length() - 1);
            }
            if (url2.startsWith("http://")) {
                url2 = url2.substring(7, url2.length());
            }
            if (url2.startsWith("https://")) {
                url2 = url2.substring(8, url2.length());
            }
        }

        return url1.equals(url2);
    }

    /**
     * 转化为json格式书签
     */
    private JSONObject toJson() {
        // buildRootJson runs before maxid is put because childrenJson may raise maxId, so the
        // written maxid covers every child id.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRoot = new JSONObject();
        JSONObject jsonBookmark = buildRootJson();
        try {
            jsonRoot.put("bookmark", jsonBookmark);

            jsonObject.put("maxid", maxId);
            jsonObject.put("roots", jsonRoot);
        } catch (JSONException e) {
        }
        new StringBuilder("json格式书签：").append(jsonObject.toString());
        return jsonObject;
    }

    private JSONObject buildRootJson() {
        JSONObject jsonBookmark = new JSONObject();
        try {
            jsonBookmark.put("name", "书签");
            jsonBookmark.put("children", childrenJson());
            jsonBookmark.put("id", 1);
            jsonBookmark.put("type", "folder");
        } catch (JSONException e) {
        }
        return jsonBookmark;
    }

    /**
     * Chosen afresh from LoginHelper on every call, so a login change between calls moves all
     * later reads and writes to the other list.
     */
    private List<BookmarkItem2> currentList() {
        final boolean hasLocalAvatar = LoginHelper.getInstance().hasLocalAvatar();
        return hasLocalAvatar ? accountBookmarks : localBookmarks;
    }

    /**
     * Runs under the active list's lock. An empty list gives an empty array and leaves maxId
     * untouched, and the ids stored on the items are not altered.
     */
    private JSONArray childrenJson() {
        JSONArray jsonChildren = new JSONArray();
        synchronized (currentList()){
            if (!currentList().isEmpty()) {
                int i = 1;
                for (BookmarkItem2 item : currentList()) {
                    JSONObject jsonItem = new JSONObject();
                    try {
                        jsonItem.put("name", item.name);
                        i++;
                        jsonItem.put("id", i);
                        jsonItem.put("type", item.type);
                        jsonItem.put("url", item.url);
                        jsonChildren.put(jsonItem);
                    } catch (JSONException e) {
                    }
                }
                maxId = Math.max(maxId, i);
            }
        }
        return jsonChildren;
    }

    /**
     * Returns only the children array text, without the root folder or maxid, yet maxId is still
     * raised as in a full save.
     */
    final String toJsonString() {
        return childrenJson().toString();
    }

    /**
     * 将书签json 格式解析
     */
    private boolean loadFromJson(final JSONObject json, final boolean merge) {
        // When replacing, the list is cleared before any key is checked, so JSON without
        // roots.bookmark.children leaves the active list empty and returns false.
        if (!merge) {
            synchronized (currentList()) {
                currentList().clear();
            }
        }
        boolean ret = false;
        // The result is true only when roots.bookmark.children exists and every child parses; a
        // missing key or a wrong type gives false.
        if (json.has("roots")) {
            try {
                JSONObject jsonRoots = json.getJSONObject("roots");
                if (jsonRoots.has("bookmark")) {
                    JSONObject jsonBookmark = jsonRoots.getJSONObject("bookmark");
                    if (jsonBookmark.has("children")) {
                        JSONArray childArray = jsonBookmark.getJSONArray("children");
                        ret = parseChildren(childArray, merge);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return ret;
    }

    final boolean loadFromFile(final File file, final boolean merge) {
        // The 512 KB cap (524,288 bytes) applies to the compressed file, so the JSON after gunzip
        // can be larger.
        if (!file.exists() || file.length() > 512 * 1024) {// 书签不能超过512K
            return false;
        }

        final byte[] bytes = FileUtils.readBytes(file);
        final byte[] jsonBytes = CompressionUtils.gunzip(bytes);
        // A null or empty gunzip result ends the load with false before anything is cleared, so
        // the lists stay unchanged.
        if (jsonBytes == null || jsonBytes.length <= 0) {// 把文件返回Json对象
            return false;
        }
        boolean loadFile = false;
        JSONObject json;
        try {
            // new String decodes with the platform default charset; any exception from parsing or
            // loading ends with false.
            json = new JSONObject(new String(jsonBytes));
            loadFile = loadFromJson(json, merge);
        } catch (Exception ex) {
        }
        return loadFile;
    }

    /**
     * A null array gives false. Each child needs id, name, url and type; a child missing any of
     * them is skipped and turns the result false, but later children are still read.
     */
    private boolean parseChildren(final JSONArray jab, final boolean merge) {
        boolean ret = false;
        if (jab != null) {
            ret = true;
            for (int i = 0; i < jab.length(); i++) {
                try {
                    final JSONObject jsonItem = jab.getJSONObject(i);
                    final BookmarkItem2 item = new BookmarkItem2();
                    item.id = jsonItem.getInt("id");
                    // maxId follows the largest id read, even from a child skipped later for a
                    // missing field, so addBookmark hands out a higher id.
                    maxId = Math.max(maxId, item.id);
                    item.name = jsonItem.getString("name");
                    item.url = jsonItem.getString("url");
                    item.type = jsonItem.getString("type");
                    if (merge) {
                        // Merging skips a child whose URL matches one already in the list by
                        // isSameUrl, including children added earlier in this loop, so repeats
                        // within the file are dropped too.
                        if (!containsUrl(item.url)) {
                            synchronized (currentList()) {
                                currentList().add(item);
                            }
                        }
                    } else {
                        // Replacing appends every child in file order, each keeping the id it had
                        // in the file.
                        synchronized (currentList()) {
                            currentList().add(item);
                        }
                    }
                } catch (JSONException e) {
                    ret = false;
                }
            }
        }
        synchronized (currentList()) {
            new StringBuilder("mLocalBookmarkList:").append(currentList().toString());
        }
        return ret;
    }

    /**
     * Always replaces rather than merges, checks neither existence nor size, and returns nothing
     * to the caller; only a JSONException is caught here.
     */
    public final void loadFile(File file) {
        final byte[] bytes = FileUtils.readBytes(file);
        final byte[] jsonBytes = CompressionUtils.gunzip(bytes);
        if (jsonBytes == null || jsonBytes.length <= 0) {// 把文件返回Json对象
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(new String(jsonBytes));
            loadFromJson(json, false);
        } catch (JSONException e) {
        }
    }
}
