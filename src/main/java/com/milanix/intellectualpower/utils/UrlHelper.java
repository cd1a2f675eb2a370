/*
 * Holds static URL helpers: one trims a URL to its scheme and host, the other URL-encodes a string
 * only when it contains control or non-ASCII characters. A lazily created singleton instance is
 * also available.
 */
package com.milanix.intellectualpower.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlHelper  {
    private static UrlHelper instance = null;

    private UrlHelper() {

    }

    public static UrlHelper getInstance() {
        if (instance == null) {
            synchronized (UrlHelper.class) {
                // Rechecking inside the lock means two threads that both passed the outer check
                // create only one instance.
                if (instance == null) {
                    instance = new UrlHelper();
                }
            }
        }
        return instance;
    }


    public static String getSchemeAndHost(String url) {
        String host = "";
        String Scheme = "";
        if (url.indexOf("://") != -1) {
            Scheme = url.substring(0, url.indexOf("://") + 3);
            host = url.substring(url.indexOf("://") + 3);
        } else {
            host = url;
        }
        if (host.indexOf("/") != -1) {
            host = host.substring(0, host.indexOf("/") + 1);
        }
        return Scheme + host;
    }

    public static Object encodeIfNeeded(Object str) {
        // Null becomes the four-letter string "null" rather than null.
        if (str==null)
            return "null";
        // Non-string values skip all processing and are returned as given.
        if (str instanceof String) {
            String s = (String) str;
            // Newlines are removed before the check, so a string whose only control characters are
            // newlines is returned unencoded.
            s=s.replace("\n","");
            // URL-encode only when a control or non-ASCII character is present
            boolean encode = false;
            for (int i = 0, length = s.length(); i < length; i++) {
                char c = s.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    encode = true;
                    break;
                }
            }
            if (encode) {
                try {
                    // UTF-8 form encoding percent-escapes non-ASCII bytes and turns spaces into
                    // "+"; "café x" becomes "caf%C3%A9+x".
                    return URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }
            } else
                return s;
        } else
            return str;
    }
}
