/*
 * Three detection states, each carrying a fixed index (NEW 1, DETECTED 0, OTHER -1) that does not
 * follow declaration order, so code reading getIndex must not assume it equals ordinal();
 * getEntries lists the constants in declaration order.
 */
package app.bottomsheet;


public enum DetectionState {
    NEW(1),
    DETECTED(0),
    OTHER(-1);

    public static final Companion Companion = new Companion();
    private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int index;

    public static final class Companion {
    }

    DetectionState(int index) {
        this.index = index;
    }

    public static kotlin.enums.EnumEntries<DetectionState> getEntries() {
        return $ENTRIES;
    }

    public final int getIndex() {
        return this.index;
    }
}
