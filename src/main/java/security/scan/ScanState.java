/*
 * Holds a float threshold, an enabled switch and an availability enum.
 */
package security.scan;

public class ScanState {
    public enum Availability {
        Enabled,
        Disabled,
        Hidden,
        Premium;
    }

    public float threshold;
    public boolean enabled;
}
