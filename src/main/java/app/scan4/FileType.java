/*
 * Kinds of file a ThreatInfo record can carry.
 */
package app.scan4;

public enum FileType {
    UNKNOWN,
    APK,
    EICAR,
    ONLINE_PRECOGNIZED,
    URL
}
