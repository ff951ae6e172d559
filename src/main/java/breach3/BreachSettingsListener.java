/*
 * Callback receiving the new enabled state as a boxed Boolean.
 */
package breach3;

public interface BreachSettingsListener {
    void onEnabledChanged(Boolean enabled);
}
