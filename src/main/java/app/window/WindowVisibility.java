/*
 * Maps six window visibility states between integer ids and string labels. Both lookup tables are
 * filled once from values() during class initialization. fromValue and fromLabel return null for
 * an unknown id or label, and toString yields the label.
 */
package app.window;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum WindowVisibility {

    STATE_ALWAYS_HIDDEN(3, "stateAlwaysHidden"),
    STATE_ALWAYS_VISIBLE(5, "stateAlwaysVisible"),
    STATE_HIDDEN(2, "stateHidden"),
    STATE_UNCHANGED(1, "stateUnchanged"),
    STATE_VISIBLE(4, "stateVisible"),
    STATE_UNSPECIFIED(0, "stateUnspecified");

    private final static Map<Integer, WindowVisibility> byId;
    private final static Map<String, WindowVisibility> byLabel;

    static {
        // The enum constants are constructed before this block runs, so their id and label fields
        // are already set.
        byId = new HashMap<>();
        byLabel = new HashMap<>();
        WindowVisibility[] values = values();
        for (WindowVisibility windowVisibility : values) {
            byId.put(windowVisibility.id, windowVisibility);
            byLabel.put(windowVisibility.label, windowVisibility);
        }
    }

    public final int id;
    public final String label;

    WindowVisibility(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public static WindowVisibility fromLabel(String label) {
        return byLabel.get(label);
    }

    public static WindowVisibility fromValue(int id) {
        return byId.get(id);
    }

    // Returns the high 4 bits multiplied by 10 and the low 4 bits as they are.
    public static List<Integer> parseResValue(int value) {
        // For example, 0x35 masks to 0x30, shifts to 3 and becomes 30, and the low bits give 5, so
        // the result is [30, 5]. Bits above 0xFF are ignored.
        int a = 10 * ((value & 0xF0) >> 4);
        int b = value & 0x0F;
        // Arrays.asList returns a fixed-size list.
        return Arrays.asList(a, b);
    }

    public int id() {
        return this.id;
    }

    public String label() {
        return this.label;
    }

    @Override
    public String toString() {
        return label;
    }

}
