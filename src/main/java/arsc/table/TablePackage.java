/*
 * Holds one parsed package: its id and name, its string pools, its types indexed by id and by
 * name, and its library entries; ResourceTable fills these fields during parsing and merging.
 */
package arsc.table;

import java.util.HashMap;
import java.util.List;

import apk.signing.SwitchFunction;
import q01.b_2;
import q01.c_2;

public final class TablePackage {
    public static final b_2 LOG = c_2.c(TablePackage.class);
    public int id;
    public String name;
    public int lastPublicType;
    public int lastPublicKey;
    public ResourceTable table;
    public ChunkHeader header;
    public StringPool typeStrings;
    public StringPool keyStrings;
    public StringPool globalStrings;
    public HashMap<Integer, List<TableType>> typesById;
    public HashMap<String, List<TableType>> typesByName;
    public HashMap<Integer, LibraryEntry> libraryEntriesById;
    
    public TablePackage() {
    }
    
    /**
     * Type ids are one-based against the pool, so id 1 takes string 0. The same list object is
     * stored under both the id and the name, so later additions show up under both; tablePackage
     * supplies the type pool.
     */
    public void addType(final TablePackage tablePackage, final TableType tableType) {
        final List<TableType> list = this.typesById.computeIfAbsent(tableType.typeId, new SwitchFunction(1));
        tablePackage.typeStrings.findString(tableType.typeId - 1).ifPresent(new TypeListCollector(this, list));
        list.add(tableType);
    }
    
}
