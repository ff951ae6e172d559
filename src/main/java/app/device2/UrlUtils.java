package app.device2;

import android.text.TextUtils;

import com.peltara.shaded.slf4j.Logger;

public final class UrlUtils {
    public static final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(UrlUtils.class.getName());

    public UrlUtils() {
    }

    /**
     * Helper method to strip the scheme prefix from a URL
     */
    public static String stripScheme(String url) {
        // Null or empty input gives an empty string, never null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String newUrl = url;
        //find the scheme separator
        int index = newUrl.indexOf("://");

        if (index > -1) {
            newUrl = newUrl.substring(url.indexOf("://") + 3);
        }

        return newUrl;
    }
}
