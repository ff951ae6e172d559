/*
 * Declares the read-only view of a terms record: id, version, url and content strings, each with
 * its JSON name.
 */
package app.billing2;

import com.google.gson.annotations.SerializedName;

public abstract class Terms {
    @SerializedName("id") public abstract String getId();
    @SerializedName("version") public abstract String getVersion();
    @SerializedName("url") public abstract String getUrl();
    @SerializedName("content") public abstract String getContent();
}
