/*
 * Abstract value type exposing a name and a URI string.
 */
package app.info2;

public abstract class AppInfo {
    public abstract String getName();

    public abstract String getUri();
}
