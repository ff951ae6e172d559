/*
 * Builds one Gson instance with SafeBrowsingTypeAdapterFactory registered and uses it to produce a
 * UrlReportEvent from a stored string. Null input returns null without touching Gson. A
 * JsonSyntaxException is caught, logged with the input string, and also gives null.
 */
package app.urlcategory;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltara.shaded.slf4j.Logger;

import com.google.gson.GsonBuilder;
import com.peltara.shaded.slf4j.LoggerFactory;

import app.safebrowsing5.SafeBrowsingTypeAdapterFactory;
import app.safebrowsing5.UrlReportEvent;

public final class CategorizedUrlParser {
    public static final Logger LOG = LoggerFactory.getLogger(CategorizedUrlParser.class.getName());
    public final Gson gson;

    public CategorizedUrlParser() {
        GsonBuilder builder = new GsonBuilder();
        // The factory must be registered before create(), since the built Gson takes its adapters
        // from the builder at that moment.
        builder.registerTypeAdapterFactory(new SafeBrowsingTypeAdapterFactory());
        gson = builder.create();
    }

    public final UrlReportEvent parse(String serializedCategorizedUrls) {
        UrlReportEvent parsedUrl = null;
        if (serializedCategorizedUrls != null) {
            try {
                parsedUrl = (UrlReportEvent) this.gson.d(UrlReportEvent.class, serializedCategorizedUrls);
            } catch (JsonSyntaxException cause) {
                // The full input string goes into the warning, and the method then returns null.
                LOG.warn("[TalvoBexCategorizedUrlConverter] Gson cannot parse persisted categorized url : " + serializedCategorizedUrls);
            }
        }
        return parsedUrl;
    }
}
