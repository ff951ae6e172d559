/*
 * Logs one error through the LogHolder logger when a database downgrade is requested; for example
 * versions 5 and 3 give "Can't downgrade database from version 5 to 3".
 */
package app.jalrera;

/**
 * Logs attempts to downgrade the database.
 */
public final class DowngradeHandler {

    public final LogHolder logHolder;

    public DowngradeHandler(LogHolder logHolder) {
        this.logHolder = logHolder;
    }

    public void onDowngrade(int oldVersion, int newVersion) {
        String msg = "Can't downgrade database from version " + oldVersion + " to " + newVersion;
        logHolder.logger.error(msg);
    }

}
