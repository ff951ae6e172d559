/*
 * Parses a binary resource table into packages and resolves 32-bit resource ids against them.
 * parse reads the outer chunk header and, only for type 2, hands the stream to parsePackage.
 * parsePackage reads a package count, the global string pool, and then each package chunk with its
 * type pool, key pool and child chunks. Each package read to its end goes through mergePackage
 * into packagesById and packagesByName. Lookups split an id laid out as 0xPPTTEEEE into package,
 * type and entry; findTypes merges in the lazily loaded platform table when package 1 is requested
 * and absent.
 */
package arsc.table;

import com.peltara.android.xml.InvalidChunk;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.xmlpull.v1.XmlPullParserException;

import app.archive.ByteUtils;
import app.archive.DataInputFilterStream;
import app.archive.StreamUtils;
import q01.b_2;
import q01.c_2;

public final class ResourceTable {
    public static final b_2 LOG;
    /**
     * Shared by all tables, so the platform table is parsed once and then reused.
     */
    public static final PlatformTableLoader PLATFORM_RESOURCES;
    /**
     * Merging appends to a package already stored under an id instead of replacing it.
     */
    public final HashMap<Integer, TablePackage> packagesById = new HashMap<>();
    /**
     * A new package id whose name is already in use replaces the earlier package here, but not in
     * packagesById.
     */
    public final HashMap<String, TablePackage> packagesByName = new HashMap<>();
    public final BitmapAllocator resolver = new BitmapAllocator(this);
    
    /**
     * A stream whose outer type is not 2 gives an empty table. An EOFException inside parsePackage
     * is swallowed, so packages merged before the input ended are kept. An InvalidChunk from any
     * depth is rethrown as an XmlPullParserException with the chunk error as its cause.
     */
    public static ResourceTable parse(InputStream inputStream) throws XmlPullParserException, IOException {
        final ResourceTable resourceTable = new ResourceTable();
        final DataInputFilterStream dataInputFilterStream = new DataInputFilterStream(inputStream);
        try {
            final ChunkHeader chunkHeader = new ChunkHeader();
            chunkHeader.readExtendedHeader(dataInputFilterStream, true);
            if (chunkHeader.type == 2) {
                try {
                    resourceTable.parsePackage(dataInputFilterStream);
                }
                catch (EOFException ex) {
                    // a truncated table keeps what was read so far
                }
            }
            return resourceTable;
        }
        catch (InvalidChunk invalidChunk) {
            final XmlPullParserException ex2 = new XmlPullParserException("Encountered invalid chunk during parse");
            ex2.initCause(invalidChunk);
            throw ex2;
        }
    }
    
    /**
     * Returns false only when bits 16-31 are nonzero and bits 16-23 are zero. So 0x7F000001 fails,
     * 0x7F010001 passes, and 0x00000005 passes because its upper half is zero.
     */
    public static boolean isValidResourceId(int resourceId) {
        // ids with high bits set must carry a type byte
        return !((0xFFFF0000 & resourceId) != 0 && (resourceId & 0xFF0000) == 0);
    }
    
    /**
     * Walks the TableTypes registered for the id's package and type in registration order, and
     * returns the first one holding the entry index; for 0x7F020003 that is index 3 in package
     * 0x7F, type 2. Ids of zero or below give empty, so an int id with bit 31 set must be widened
     * without sign extension to be found.
     */
    public Optional<ResourceEntry> findEntry(long resourceId) {
        if (resourceId > 0L) {
            final int entryIndex = (int)(resourceId & 0xFFFFL);
            final Iterator<TableType> iterator = this.findTypes(resourceId).iterator();
            while (iterator.hasNext()) {
                final ResourceEntry resourceEntry = iterator.next().entries.get(entryIndex);
                if (resourceEntry != null) {
                    return Optional.of((ResourceEntry)resourceEntry);
                }
            }
        }
        return Optional.empty();
    }
    
    /**
     * Returns the table's own list for the package byte (bits 24-31) and type byte (bits 16-23),
     * not a copy, so changing it changes the table; a miss gives an immutable empty list.
     */
    public List<TableType> findTypes(long resourceId) {
        final int packageId = (int)(resourceId >> 24 & 0xFFL);
        final int typeId = (int)(resourceId >> 16 & 0xFFL);
        // the platform package is merged in on first lookup
        if (!this.packagesById.containsKey(packageId) && packageId == PlatformTableLoader.ANDROID_SDK_LEVEL) {
            try {
                // get() parses the platform table only on its first call, and every package in it
                // is merged here, not just package 1.
                final Iterator<TablePackage> iterator = ((ResourceTable)ResourceTable.PLATFORM_RESOURCES.get()).packagesById.values().iterator();
                while (iterator.hasNext()) {
                    this.mergePackage(iterator.next());
                }
            }
            catch (ConcurrentException ex) {
                // A failed platform load ends this lookup with an empty list.
                ResourceTable.LOG.error("Error initializing platform resource table", (Throwable)ex);
                return Collections.emptyList();
            }
        }
        final TablePackage tablePackage = this.packagesById.get(packageId);
        // typesById stays null for a package whose type pool or key pool header was not type 1, so
        // such a package answers every lookup with an empty list.
        if (tablePackage != null && tablePackage.typesById != null) {
            final List<TableType> list = tablePackage.typesById.get(typeId);
            if (list == null) {
                return Collections.emptyList();
            }
            return list;
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * A new id stores the package under both its id and its name. An id already present must carry
     * the same name. In that case each incoming TableType is appended through addType, which
     * resolves type names with the incoming package's own typeStrings. Library entries are also
     * copied in, replacing any with the same id. A different name throws IllegalArgumentException
     * before anything is changed.
     */
    public void mergePackage(final TablePackage tablePackage) {
        if (this.packagesById.containsKey(tablePackage.id)) {
            final TablePackage existing = this.packagesById.get(tablePackage.id);
            if (existing.id == tablePackage.id && existing.name.equals(tablePackage.name)) {
                for (final List<TableType> list : tablePackage.typesById.values()) {
                    for (int i = 0; i < list.size(); ++i) {
                        final TableType tableType = list.get(i);
                        existing.addType(tablePackage, tableType);
                    }
                }
                for (final LibraryEntry libraryEntry : tablePackage.libraryEntriesById.values()) {
                    existing.libraryEntriesById.put(libraryEntry.id, libraryEntry);
                }
                return;
            }
            throw new IllegalArgumentException(String.format("Cannot merge distinct resource packages: %s:%d != %s:%d", existing.name, existing.id, tablePackage.name, tablePackage.id));
        }
        else {
            this.packagesById.put(tablePackage.id, tablePackage);
            this.packagesByName.put(tablePackage.name, tablePackage);
        }
    }

    /**
     * Reads, right after the outer chunk header, a package count, the global string pool and up to
     * that many package chunks, merging each package as soon as it is read. The one global pool is
     * shared by reference with every package and type built here.
     */
    public void parsePackage(final DataInputFilterStream dataInputFilterStream) throws IOException, InvalidChunk {
        final int packageCount = ByteUtils.reverseInt(dataInputFilterStream.dataInput.readInt());
        final ChunkHeader chunkHeader = new ChunkHeader();
        // readHeader skips 4-byte pairs until it meets a type-1 header of size 28, so anything
        // between the count and the pool is passed over.
        chunkHeader.readHeader(dataInputFilterStream);
        final StringPool stringPool = new StringPool(chunkHeader);
        stringPool.read(dataInputFilterStream);
        for (int i = 0; i < packageCount; ++i) {
            final ChunkHeader packageHeader = new ChunkHeader();
            try {
                // Input running out at a package header ends parsing quietly and keeps the
                // packages already merged.
                packageHeader.readExtendedHeader(dataInputFilterStream, true);
            }
            catch (EOFException ex2) {
                return;
            }
            final TablePackage tablePackage = new TablePackage();
            tablePackage.table = this;
            tablePackage.header = packageHeader;
            tablePackage.globalStrings = stringPool;
            // A nested stream whose buffer position is used as the bytes read since the 8-byte
            // package header; the loop bound below subtracts those 8 bytes from the package size.
            final DataInputFilterStream packageStream = new DataInputFilterStream(dataInputFilterStream);
            tablePackage.id = ByteUtils.reverseInt(packageStream.dataInput.readInt());
            final byte[] nameBytes = new byte[256];
            packageStream.readFully(nameBytes);
            // The 256-byte name holds up to 128 UTF-16LE characters; trim removes the NUL padding
            // together with spaces, since String.trim strips every character up to U+0020.
            tablePackage.name = new String(nameBytes, "UTF-16LE").trim();
            // The two unstored ints are read only so that the following fields stay in place.
            packageStream.dataInput.readInt();
            tablePackage.lastPublicType = ByteUtils.reverseInt(packageStream.dataInput.readInt());
            packageStream.dataInput.readInt();
            tablePackage.lastPublicKey = ByteUtils.reverseInt(packageStream.dataInput.readInt());
            if (TablePackage.LOG.isDebugEnabled()) {
                TablePackage.LOG.debug(String.format("ResourceTablePackage: id=0x%08x name=%s lastPublicType=0x%08x lastPublicKey=0x%08x", tablePackage.id, tablePackage.name, tablePackage.lastPublicType, tablePackage.lastPublicKey));
            }
            final ChunkHeader typeStringsHeader = new ChunkHeader();
            typeStringsHeader.readExtendedHeader(packageStream, true);
            if (TablePackage.LOG.isDebugEnabled()) {
                TablePackage.LOG.debug(String.format("typeTableChunk: %s", typeStringsHeader));
            }
            // The type pool and key pool must both arrive as type-1 chunks. Otherwise the package
            // is merged with its type and library maps left null and no child chunks read.
            if (typeStringsHeader.type == 1) {
                tablePackage.typeStrings = new StringPool(typeStringsHeader);
                tablePackage.typeStrings.read(packageStream);
                final ChunkHeader keyStringsHeader = new ChunkHeader();
                keyStringsHeader.readExtendedHeader(packageStream, true);
                if (TablePackage.LOG.isDebugEnabled()) {
                    TablePackage.LOG.debug(String.format("keyTableChunk: %s", keyStringsHeader));
                }
                if (keyStringsHeader.type == 1) {
                    (tablePackage.keyStrings = new StringPool(keyStringsHeader)).read(packageStream);
                    tablePackage.libraryEntriesById = new HashMap<Integer, LibraryEntry>();
                    tablePackage.typesById = new HashMap<Integer, List<TableType>>();
                    tablePackage.typesByName = new HashMap<String, List<TableType>>();
                    // Child chunks are read while fewer than header.size - 8 bytes have been
                    // consumed through packageStream; for example, a 1000-byte package stops once
                    // 992 bytes after its header are read.
                    while (packageStream.buffer.position < tablePackage.header.size - 8L) {
                        // Taken before the child header is read, so bytesRead below includes that
                        // header.
                        final int chunkStart = (int)packageStream.buffer.position;
                        final ChunkHeader childHeader = new ChunkHeader();
                        try {
                            // Input running out at a child header stops the loop, but the package
                            // is still merged.
                            childHeader.readExtendedHeader(packageStream, true);
                        }
                        catch (EOFException ex) {
                            break;
                        }
                        if (TablePackage.LOG.isDebugEnabled()) {
                            TablePackage.LOG.debug(String.format("Found chunk: %s", childHeader));
                        }
                        switch (childHeader.type) {
                            // Type chunk holding one configuration's entries for one type id, read
                            // through a nested stream whose position counts from after the chunk's
                            // 8-byte header.
                            case 513: {
                                final TableType tableType = new TableType();
                                tableType.table = tablePackage.table;
                                tableType.globalStrings = tablePackage.globalStrings;
                                tableType.keyStrings = tablePackage.keyStrings;
                                final DataInputFilterStream typeStream = new DataInputFilterStream(packageStream);
                                final DataInputStream typeInput = typeStream.dataInput;
                                tableType.typeId = typeInput.readUnsignedByte();
                                tableType.flags = typeInput.readUnsignedByte();
                                typeInput.readShort();
                                tableType.entryCount = ByteUtils.reverseInt(typeInput.readInt());
                                tableType.entriesStart = ByteUtils.reverseInt(typeInput.readInt());
                                final int configSize = ByteUtils.reverseInt(typeInput.readInt());
                                // entryCount * 4L is computed as a long so a huge count cannot
                                // wrap; for example, 10 entries need a chunk of at least 40 bytes.
                                if (tableType.entryCount < 0 || tableType.entryCount * 4L > childHeader.size) {
                                    throw new InvalidChunk(String.format("Entry count %d exceeds chunk size %d", tableType.entryCount, childHeader.size));
                                }
                                if (configSize < 4 || configSize > childHeader.size) {
                                    throw new InvalidChunk(String.format("Config size %d exceeds chunk size %d", configSize, childHeader.size));
                                }
                                // configSize counts its own 4-byte field, which is already read,
                                // so configSize - 4 bytes remain; at 28 that is 24 bytes, exactly
                                // what the reads below take.
                                final byte[] configBytes = new byte[configSize - 4];
                                typeStream.readFully(configBytes);
                                // Reading from a private copy limits the config reads to
                                // configSize - 4 bytes. A configSize under 28 runs this copy dry,
                                // and its EOFException ends the whole parse as a truncation.
                                final DataInputStream configInput = new DataInputStream(new ByteArrayInputStream(configBytes));
                                configInput.readShort();
                                configInput.readShort();
                                // Only mcc, mnc and locale are kept; the other reads just move
                                // past their fields.
                                tableType.mcc = ByteUtils.reverseShort(configInput.readShort());
                                tableType.mnc = ByteUtils.reverseShort(configInput.readShort());
                                configInput.readUnsignedByte();
                                configInput.readUnsignedByte();
                                tableType.locale = ByteUtils.reverseShort(configInput.readShort());
                                configInput.readUnsignedByte();
                                configInput.readUnsignedByte();
                                configInput.readUnsignedByte();
                                configInput.readUnsignedByte();
                                configInput.readShort();
                                configInput.readShort();
                                configInput.readShort();
                                configInput.readShort();
                                // longer configurations carry extra fields
                                if (configSize >= 32) {
                                    configInput.readUnsignedByte();
                                    configInput.readUnsignedByte();
                                    configInput.readShort();
                                }
                                if (configSize >= 36) {
                                    configInput.readShort();
                                    configInput.readShort();
                                }
                                if (configSize >= 38) {
                                    configInput.readShort();
                                }
                                StreamUtils.closeQuietly(configInput);
                                // entriesStart counts from the chunk start, hence the extra 8 for
                                // the chunk header. For example, entriesStart 88 with 10 entries
                                // and position 40 gives 88 - 40 - 8 - 40 = 0, so nothing is
                                // skipped, while entriesStart 92 skips 4 bytes before the offsets.
                                final int padding = tableType.entriesStart - tableType.entryCount * 4 - 8 - (int)typeStream.buffer.position;
                                if (padding > 0) {
                                    typeStream.skipBytes(padding);
                                }
                                // The sparse flag is only logged; the offsets are still read as
                                // one 4-byte value per index.
                                if (tableType.flags == 1) {
                                    if (TableType.LOG.isDebugEnabled()) {
                                        TableType.LOG.debug("Found ResourceTableType sparse flag");
                                    }
                                }
                                final long[] offsets = new long[tableType.entryCount];
                                for (int k = 0; k < tableType.entryCount; ++k) {
                                    // Masked to unsigned so that the 0xFFFFFFFF no-entry marker
                                    // compares equal below.
                                    offsets[k] = ByteUtils.reverseInt(typeInput.readInt()) & 0xFFFFFFFFL;
                                }
                                tableType.entries = new HashMap<Integer, ResourceEntry>();
                                tableType.indexByName = new HashMap<String, Integer>();
                                // entries sharing an offset share one parsed entry
                                final HashMap<Long, ResourceEntry> entriesByOffset = new HashMap<Long, ResourceEntry>();
                                for (int k = 0; k < tableType.entryCount; ++k) {
                                    final long offset = offsets[k];
                                    if (offset != 0xFFFFFFFFL) {
                                        ResourceEntry entry = entriesByOffset.get(offset);
                                        if (entry == null) {
                                            entry = new ResourceEntry();
                                            // The leading short is read and dropped; bit 0 of the
                                            // flag short then chooses between a single value and a
                                            // counted list of keyed values.
                                            typeStream.readShort();
                                            final short entryFlags = ByteUtils.reverseShort(typeStream.dataInput.readShort());
                                            // An unknown key index gives the empty name.
                                            entry.name = (String) tableType.keyStrings.findString(ByteUtils.reverseInt(typeStream.dataInput.readInt())).orElse("");
                                            if ((entryFlags & 1) == 0) {
                                                (entry.value = new ResourceValue(tableType.table, tableType.globalStrings)).read(typeStream);
                                            }
                                            else {
                                                // For keyed values, one int is dropped and then
                                                // valueCount pairs of an int key and a value follow;
                                                // a repeated key keeps the later value.
                                                typeStream.readInt();
                                                final int valueCount = ByteUtils.reverseInt(typeStream.dataInput.readInt());
                                                entry.configValues = new HashMap<Integer, ResourceValue>();
                                                for (int m = 0; m < valueCount; ++m) {
                                                    final int key = ByteUtils.reverseInt(typeStream.dataInput.readInt());
                                                    final ResourceValue resourceValue = new ResourceValue(tableType.table, tableType.globalStrings);
                                                    resourceValue.read(typeStream);
                                                    entry.configValues.put(key, resourceValue);
                                                }
                                            }
                                            entriesByOffset.put(offset, entry);
                                        }
                                        tableType.entries.put(k, entry);
                                        // When several indexes have entries with the same name,
                                        // indexByName keeps only the highest index.
                                        tableType.indexByName.put(entry.name, k);
                                    }
                                }
                                // addType files the type under its id and, when the package's type
                                // pool has a name for it, under that name too.
                                tablePackage.addType(tablePackage, tableType);
                                break;
                            }
                            case 514: {
                                // Library chunk: a byte id, a skipped byte and short, then count
                                // ints; a later chunk with the same id replaces the earlier entry.
                                final LibraryEntry libraryEntry = new LibraryEntry();
                                libraryEntry.id = packageStream.dataInput.readUnsignedByte();
                                packageStream.readUnsignedByte();
                                packageStream.readShort();
                                libraryEntry.count = ByteUtils.reverseInt(packageStream.dataInput.readInt());
                                // The same long-based bound as for entryCount applies: a count of
                                // 5 needs a chunk of at least 20 bytes.
                                if (libraryEntry.count < 0 || libraryEntry.count * 4L > childHeader.size) {
                                    throw new InvalidChunk(String.format("Library entry count %d exceeds chunk size %d", libraryEntry.count, childHeader.size));
                                }
                                libraryEntry.entries = new int[libraryEntry.count];
                                for (int j = 0; j < libraryEntry.count; ++j) {
                                    libraryEntry.entries[j] = ByteUtils.reverseInt(packageStream.dataInput.readInt());
                                }
                                tablePackage.libraryEntriesById.put(libraryEntry.id, libraryEntry);
                                break;
                            }
                            case 515: {
                                int k = 0;
                                // Each record is an int followed by a 256-byte UTF-16LE name; the
                                // names are decoded and dropped, so nothing from this chunk is
                                // kept.
                                for (int intValue = ByteUtils.reverseInt(packageStream.dataInput.readInt()); k < intValue; ++k) {
                                    packageStream.dataInput.readInt();
                                    final byte[] libraryName = new byte[256];
                                    packageStream.readFully(libraryName);
                                    new String(libraryName, "UTF-16LE");
                                }
                                break;
                            }
                            default: {
                                // The body of an unknown chunk is passed over by the skip after
                                // the switch.
                                if (TablePackage.LOG.isDebugEnabled()) {
                                    TablePackage.LOG.debug(String.format("Found unsupported chunk type: 0x%08x, chunk=%s", childHeader.type, childHeader));
                                }
                                break;
                            }
                        }
                        // bytesRead covers the child header and whatever the handler read through
                        // packageStream and its nested streams; for example, a 100-byte chunk of
                        // which 60 bytes were read skips the remaining 40.
                        final long bytesRead = packageStream.buffer.position - chunkStart;
                        if (TablePackage.LOG.isDebugEnabled()) {
                            TablePackage.LOG.debug(String.format("chunk.size=%d, chunkBytesRead=%d", childHeader.size, bytesRead));
                        }
                        // An overrun is only logged; remaining is then negative and nothing is
                        // skipped.
                        if (bytesRead > childHeader.size) {
                            TablePackage.LOG.error(String.format("Buffer overflow.  Read %d bytes during read of %d byte chunk", bytesRead, childHeader.size));
                        }
                        final long remaining = childHeader.size - bytesRead;
                        if (remaining > 0L) {
                            packageStream.skip(remaining);
                        }
                    }
                }
            }
            // Merged even when its pools were not type 1 or its child loop stopped early.
            this.mergePackage(tablePackage);
        }
    }
    
    static {
        LOG = c_2.c(ResourceTable.class);
        PLATFORM_RESOURCES = new PlatformTableLoader();
    }
}
