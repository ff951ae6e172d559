/*
 * Holds an immutable terms record of four strings, none of them required, and defines value
 * equality over them. equals accepts any Terms and compares each field null-safely through the
 * other object's getters, hashCode folds the same fields in the same order, and toString lists
 * them. Each of these is final, so subclasses keep this behaviour.
 */
package app.billing2;

import com.google.gson.annotations.SerializedName;

public abstract class BaseTerms extends Terms {
    public final String id;
    public final String version;
    public final String url;
    public final String content;

    /**
     * No field is checked, so a terms object built from four nulls is valid and equals any other
     * all-null Terms.
     */
    public BaseTerms(String id, String version, String url, String content) {
        this.id = id;
        this.version = version;
        this.url = url;
        this.content = content;
    }

    @SerializedName("id")
    @Override
    public final String getId() {
        return id;
    }

    @SerializedName("version")
    @Override
    public final String getVersion() {
        return version;
    }

    @SerializedName("url")
    @Override
    public final String getUrl() {
        return url;
    }

    @SerializedName("content")
    @Override
    public final String getContent() {
        return content;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Terms) {
            Terms that = (Terms) o;
            return (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
                 && (this.version == null ? that.getVersion() == null : this.version.equals(that.getVersion()))
                 && (this.url == null ? that.getUrl() == null : this.url.equals(that.getUrl()))
                 && (this.content == null ? that.getContent() == null : this.content.equals(that.getContent()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This is the same multiply-then-XOR fold as in the other records, with nulls contributing
        // 0, so swapping the values of id and version generally changes the hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.id == null) ? 0 : this.id.hashCode();
        h$ *= 1000003;
        h$ ^= (this.version == null) ? 0 : this.version.hashCode();
        h$ *= 1000003;
        h$ ^= (this.url == null) ? 0 : this.url.hashCode();
        h$ *= 1000003;
        h$ ^= (this.content == null) ? 0 : this.content.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "Terms{"
             + "id=" + id
             + ", version=" + version
             + ", url=" + url
             + ", content=" + content
             + "}";
    }
}
