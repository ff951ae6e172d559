package device;

/**
 * The Android platform a scan policy is matched against: its API level and release name.
 */
public final class PlatformVersion {
    public final int apiLevel;
    public final String release;

    public PlatformVersion(int apiLevel, String release) {
        this.apiLevel = apiLevel;
        this.release = release;
    }
}
