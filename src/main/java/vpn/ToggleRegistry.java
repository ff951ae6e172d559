/*
 * Adds and removes ToggleListener callbacks for toggle changes.
 */
package vpn;

public interface ToggleRegistry {

    void addListener(ToggleListener listener);

    void removeListener(ToggleListener listener);
}
