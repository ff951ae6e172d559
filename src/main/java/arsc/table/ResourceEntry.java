/*
 * Holds one parsed entry: its key name plus either a single value or values keyed by an int,
 * chosen by the entry's flag bit.
 */
package arsc.table;

import java.util.HashMap;

public final class ResourceEntry {
    public String name;
    public ResourceValue value;
    public HashMap<Integer, ResourceValue> configValues;
    
    public ResourceEntry() {
    }
}
