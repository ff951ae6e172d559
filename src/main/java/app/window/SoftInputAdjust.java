package app.window;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SoftInputAdjust {

    ADJUST_NOTHING(30, "adjustNothing"),
    ADJUST_PATH(20, "adjustPan"),
    ADJUST_RESIZE(10, "adjustResize"),
    ADJUST_UNSPECIFIED(0, "adjustUnspecified");

    /**
     * Filled once in the static block; a repeated id or label would silently replace the earlier
     * constant in its map.
     */
    private static final Map<Integer, SoftInputAdjust> byId;
    private static final Map<String, SoftInputAdjust> byLabel;

    static {
        byId = new HashMap<>();
        byLabel = new HashMap<>();
        SoftInputAdjust[] values = values();
        for (SoftInputAdjust adjust : values) {
            byId.put(adjust.id, adjust);
            byLabel.put(adjust.label, adjust);
        }
    }

    public final int id;
    public final String label;

    SoftInputAdjust(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Returns null when no constant has this label.
     */
    public static SoftInputAdjust fromLabel(String label) {
        return byLabel.get(label);
    }

    public static SoftInputAdjust fromValue(int id) {
        return byId.get(id);
    }

    // Splits a packed value: the high 4 bits (XXXX0000) multiplied by 10, and the low 4 bits (0000XXXX) as they are.
    // Returns a list of 2 elements, the first from the high bits and the second from the low bits.
    public static List<Integer> parseResValue(int value) {
        // Only the low byte is read. Example: 0x23 gives [20, 3].
        int a = 10 * ((value & 0xF0) >> 4);
        int b = value & 0x0F;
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
