package device;

/**
 * The version of this app that a scan policy is matched against: its version code and name.
 */
public final class AppsVersion {
    public final long versionCode;
    public final String versionName;

    public AppsVersion(long versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
