/*
 * Callback that receives the new value of a toggle.
 */
package vpn;

public interface ToggleListener {
    void onToggled(boolean toggleValue);
}
