package app.config2;

/**
 * Information on the application build.
 *
 */
public final class BuildInfo2 {
    public final boolean debuggable;
    public final String applicationId;
    public final int versionCode;
    public final String versionName;
    public final boolean obfuscated;
    public final int buildNumber;

    /**
     * All values are fixed here, so every instance reports the same build data regardless of where
     * it is created.
     */
    public BuildInfo2() {
        this.debuggable = false;
        this.applicationId = "com.example.mobilesecurity";
        this.versionCode = 7061009;
        this.versionName = "7.6.1-b8be8cb";
        this.obfuscated = false;
        this.buildNumber = 333;
    }
}
