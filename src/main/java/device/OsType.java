package device;

/**
 * The operating system a scan policy is matched against.
 */
public enum OsType {
    ANDROID
}
