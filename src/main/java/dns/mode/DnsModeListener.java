/*
 * Callback pair notified when a mode is enabled or disabled.
 */
package dns.mode;

public interface DnsModeListener {

    void onEnabled();

    void onDisabled();
}
