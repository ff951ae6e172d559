/*
 * Immutable AppInfo holding a non-null URI and name, with value equality over both, so an instance
 * equals any AppInfo that reports the same pair.
 */
package app.info2;

public final class AppInfoImpl extends AppInfo {
    public final String uri;
    public final String name;

    /**
     * The URI is checked before the name, so when both are null the exception message names the
     * uri.
     */
    public AppInfoImpl(String str, String str2) {
        if (str != null) {
            this.uri = str;
            if (str2 != null) {
                this.name = str2;
                return;
            }
            throw new NullPointerException("Null name");
        } else {
            throw new NullPointerException("Null uri");
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getUri() {
        return this.uri;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any AppInfo subtype and compares through its getters rather than its fields.
        if (obj instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) obj;
            return this.uri.equals(appInfo.getUri()) && this.name.equals(appInfo.getName());
        }
        return false;
    }

    public int hashCode() {
        // Mixes both field hashes with the 1000003 multiplier, so equal URI and name pairs always
        // give equal hashes.
        return ((this.uri.hashCode() ^ 1000003) * 1000003) ^ this.name.hashCode();
    }

    public String toString() {
        return "AppInfo{uri=" + this.uri + ", name=" + this.name + "}";
    }
}
