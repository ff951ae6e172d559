/*
 * Adapts a Journal to the DiskCache interface: each string key is digested with SHA-256 before it
 * reaches the journal, and the journal's editors and snapshots are wrapped so callers see index 0
 * as metadata and index 1 as data. Steps that must not interleave with other threads run inside
 * synchronized blocks on the journal itself.
 */
package io.diskcache;

import java.io.IOException;

import okio.ByteString;
import okio.FileSystem;
import okio.Path;

import scheduler.CoroutineContext2;

/** Disk cache that stores each entry under the SHA-256 hex of its key. */
public final class FileDiskCache implements DiskCache {
   public final FileSystem fileSystem;
   public final Journal journal;

    public static final class SnapshotImpl implements DiskCache.Snapshot {
        public final Journal.Snapshot snapshot;

        public SnapshotImpl(Journal.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        @Override // io.diskcache.DiskCache.Snapshot
        public FileDiskCache.Editor openEditor() throws IOException {
            Journal.Editor editor;
            Journal.Snapshot snapshot = this.snapshot;
            Journal journal = snapshot.journal;
            // Closing the snapshot and opening the editor under one lock keeps other threads from
            // editing the entry between the two steps.
            synchronized (journal) {
                snapshot.close();
                editor = journal.edit(snapshot.entry.key);
            }
            // A null editor from the journal becomes a null result, so callers must check for it.
            if (editor != null) {
                return new FileDiskCache.Editor(editor);
            }
            return null;
        }

        @Override // io.diskcache.DiskCache.Snapshot
        public Path metadata() {
            // Metadata paths can be read only while the snapshot is open; after close this throws.
            if (!snapshot.closed) {
                return snapshot.entry.cleanFiles.get(0);
            }
            throw new IllegalStateException("snapshot is closed".toString());
        }

        @Override
        public void close() throws IOException {
            snapshot.close();
        }

        @Override // io.diskcache.DiskCache.Snapshot
        public Path getData() {
            if (!snapshot.closed) {
                return snapshot.entry.cleanFiles.get(1);
            }
            throw new IllegalStateException("snapshot is closed".toString());
        }
    }

     /**
      * The file system is kept here for fileSystem() and is also handed to the journal along with
      * the directory, dispatcher and size limit.
      */
     public FileDiskCache(long maxSize, Path directory, okio.c_2 fileSystem, CoroutineContext2 dispatcher) {
        this.fileSystem = fileSystem;
        this.journal = new Journal(fileSystem, directory, dispatcher, maxSize);
    }

    @Override // io.diskcache.DiskCache
    public Editor openEditor(String key) throws IOException {
        // Hashing makes any key string usable as a journal key, and the same string always maps to
        // the same entry.
        Journal.Editor editor = this.journal.edit(ByteString.a_2.c(key).d("SHA-256").f());
        if (editor == null) {
            return null;
        }
        return new Editor(editor);
    }

    @Override // io.diskcache.DiskCache
    public SnapshotImpl openSnapshot(String key) throws IOException {
        Journal.Snapshot snapshot = this.journal.get(ByteString.a_2.c(key).d("SHA-256").f());
        if (snapshot == null) {
            return null;
        }
        return new SnapshotImpl(snapshot);
    }

    @Override // io.diskcache.DiskCache
    public FileSystem fileSystem() {
        return this.fileSystem;
    }

    @Override // io.diskcache.DiskCache
    public boolean remove(String key) throws IOException {
        Journal journal = this.journal;
        String hashedKey = ByteString.a_2.c(key).d("SHA-256").f();
        boolean removed;
        // Under the journal lock the steps run in order: fail if closed, validate the hashed key,
        // load the entries, then remove the entry if present.
        synchronized (journal) {
            journal.checkNotClosed();
            Journal.validateKey(hashedKey);
            journal.initialize();
            Journal.Entry entry = journal.entries.get(hashedKey);
            removed = false;
            if (entry != null) {
                journal.removeEntry(entry);
                // Once removal brings the size back within the limit, the trim-failure flag is
                // cleared.
                if (journal.size <= journal.maxSize) {
                    journal.trimFailed = false;
                }
                removed = true;
            }
        }
        return removed;
    }

    public static final class Editor {
        public final Journal.Editor entry;

         public Editor(Journal.Editor entry) {
            this.entry = entry;
        }

        public void abort() throws IOException {
            this.entry.completeEdit(false);
        }

        public SnapshotImpl commitAndOpenSnapshot() throws IOException {
            Journal.Snapshot snapshot;
            Journal.Editor editor = this.entry;
            Journal journal = editor.journal;
            synchronized (journal) {
                // Committing and reading back under the same lock means no other thread can change
                // the entry in between; the result is null if the journal then has no readable
                // entry for the key.
                editor.completeEdit(true);
                snapshot = journal.get(editor.entry.key);
            }
            if (snapshot != null) {
                return new SnapshotImpl(snapshot);
            }
            return null;
        }

        public Path data() throws IOException {
            // Index 1 is the data file and index 0 the metadata file, matching SnapshotImpl's
            // getData and metadata.
            return this.entry.file(1);
        }

        public Path metadata() throws IOException {
            return this.entry.file(0);
        }
    }
}
