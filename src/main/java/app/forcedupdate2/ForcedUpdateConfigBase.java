/*
 * Abstract contract for forced-update settings: title, message, minimum SDK and minimum version.
 */
package app.forcedupdate2;

public abstract class ForcedUpdateConfigBase {
    public abstract String getTitle();
    public abstract String getMessage();
    public abstract int getMinSdk();
    public abstract int getMinVersion();
}
