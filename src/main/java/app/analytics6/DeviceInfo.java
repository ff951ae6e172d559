/*
 * Read-only accessors for a labeled item; getLabel takes a verbosity flag.
 */
package app.analytics6;

public interface DeviceInfo {
    String getLabel(boolean verbose);

    String getName();

    String getValue();

    String getSummary();

    String getKey();

    boolean isEnabled();
}
