/*
 * Plain record of a file path, its FileType and an integer code.
 */
package app.scan4;

public final class ThreatInfo {
    public String path;
    public FileType type;
    public int code;
}
