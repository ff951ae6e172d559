package app.monitor;

import java.util.ArrayList;

/**
 * The policy's file monitor entries (heuristic type 41): a name with its type and level.
 */
public final class FileMonitorPolicy {
    public ArrayList<Entry> entries;

    public static final class Entry {
        public String name;
        public int type;
        public int level;
    }
}
