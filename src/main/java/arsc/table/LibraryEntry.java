/*
 * Holds one library chunk read by ResourceTable.parsePackage: a byte id, a count and that many
 * ints.
 */
package arsc.table;

public final class LibraryEntry {
    public int id;
    public int count;
    public int[] entries;
    
    public LibraryEntry() {
    }
}
