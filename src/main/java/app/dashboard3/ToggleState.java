/*
 * Declares a boolean enabled flag that can be set and read back.
 */
package app.dashboard3;

public interface ToggleState {

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
