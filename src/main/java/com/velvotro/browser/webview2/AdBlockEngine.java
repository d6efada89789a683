/*
 * Keeps two in-memory rule lists filled from the rule files and answers which rule, if any, blocks
 * a host and address. loadRuleFile refills one list, and lookupRule scans both lists under the
 * same lock that loading holds. shouldBlock reduces that answer to yes or no, and getInstance
 * creates one shared engine on first use.
 */
package com.velvotro.browser.webview2;

import android.text.TextUtils;

import com.velvotro.browser.JuziApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad-block rule engine of the ad-block service. Rules come from two files in the app's files
 * folder, rawAdblock.dat (1) and winAdblock.dat (2), one rule a line in the common filter-list
 * form: "||host^" blocks a host and its subdomains, "@@" makes an exception, any other line
 * blocks the addresses that contain it ('*' and '^' are dropped); "!" comments, "[" headers and
 * "##" element rules are skipped.
 */
public final class AdBlockEngine {

    private static AdBlockEngine instance;

    private final List<String> rawRules = new ArrayList<String>();
    private final List<String> winRules = new ArrayList<String>();

    private AdBlockEngine() {
    }

    public static synchronized AdBlockEngine getInstance() {
        if (instance == null) {
            instance = new AdBlockEngine();
        }
        return instance;
    }

    public void initEngine() {
        loadRuleFile(1);
        loadRuleFile(2);
    }

    /** Reloads one rule file: 1 rawAdblock.dat, 2 winAdblock.dat. */
    public synchronized void loadRuleFile(int type) {
        // Any type other than 1 selects the second list and its file.
        List<String> target = type == 1 ? rawRules : winRules;
        // The list is cleared before the file check, so a missing file leaves it empty instead of
        // keeping older rules.
        target.clear();
        File file = new File(JuziApp.getAppContext().getFilesDir(), type == 1 ? "rawAdblock.dat" : "winAdblock.dat");
        if (!file.exists()) {
            return;
        }
        BufferedReader reader = null;
        // If a read fails partway, the rules read before the failure stay in the list.
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed first, so indented comments and headers are skipped too; a
                // line containing "##" anywhere is dropped.
                if (line.length() == 0 || line.startsWith("!") || line.startsWith("[") || line.contains("##")) {
                    continue;
                }
                target.add(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public boolean shouldBlock(String domain, String url) {
        return !TextUtils.isEmpty(lookupRule(domain, url));
    }

    /** The rule that blocks the address, or "" when none does (or an exception lets it through). */
    public String lookupRule(String url) {
        String host = null;
        try {
            // A malformed address leaves host null, so only rules without "||" can still match it.
            host = new java.net.URL(url).getHost();
        } catch (java.net.MalformedURLException e) {
        }
        return lookupRule(host, url);
    }

    private synchronized String lookupRule(String domain, String url) {
        String found = "";
        List<List<String>> all = new ArrayList<List<String>>();
        all.add(rawRules);
        all.add(winRules);
        for (List<String> rules : all) {
            for (String rule : rules) {
                boolean exception = rule.startsWith("@@");
                String body = exception ? rule.substring(2) : rule;
                // A matching exception ends the search with "" at once, even if a blocking rule
                // matched earlier; otherwise the first blocking match is kept, with the raw list
                // checked before the win list.
                if (matches(body, domain, url)) {
                    if (exception) {
                        return "";
                    }
                    if (found.length() == 0) {
                        found = rule;
                    }
                }
            }
        }
        return found;
    }

    private static boolean matches(String rule, String domain, String url) {
        // Everything from '$' on is cut off, so rule options are ignored.
        int options = rule.indexOf('$');
        if (options >= 0) {
            rule = rule.substring(0, options);
        }
        if (rule.startsWith("||")) {
            // Example: "||ads.test^/banner" gives host "ads.test" and path "/banner"; it matches
            // domain "img.ads.test" when the address contains "/banner", but not "badads.test",
            // because the suffix must start with a dot.
            String host = rule.substring(2).replace("^", "").replace("*", "");
            String path = "";
            int slash = host.indexOf('/');
            if (slash >= 0) {
                path = host.substring(slash);
                host = host.substring(0, slash);
            }
            return domain != null && host.length() > 0
                    && (domain.equalsIgnoreCase(host) || domain.toLowerCase().endsWith("." + host.toLowerCase()))
                    && (path.length() == 0 || (url != null && url.contains(path)));
        }
        String part = rule.replace("*", "").replace("^", "").replace("|", "");
        return part.length() > 0 && url != null && url.contains(part);
    }
}
