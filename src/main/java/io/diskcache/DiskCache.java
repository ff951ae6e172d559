/*
 * Describes a key-addressed disk cache whose editors and snapshots expose metadata and data paths,
 * plus a Builder that sizes the cache from the volume holding its directory and creates a
 * FileDiskCache.
 */
package io.diskcache;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import concurrency.DispatcherProvider;

import okio.FileSystem;
import okio.Path;

import scheduler.CoroutineContext2;

/** Disk-backed cache whose entries are looked up by key. */
public interface DiskCache {
   /**
    * In FileDiskCache this returns null when the journal grants no editor for the key.
    */
   FileDiskCache.Editor openEditor(String key) throws IOException;

   FileDiskCache.SnapshotImpl openSnapshot(String key) throws IOException;

   FileSystem fileSystem();

   boolean remove(String str) throws IOException;

   final class Builder {
     public final double freeSpaceFraction;
     public final long minSize;
     public Path directory;
     public final okio.c_2 fileSystem = FileSystem.b;
     public final long maxSize = 262_144_000; // 250 MiB
     public final CoroutineContext2 dispatcher = DispatcherProvider.IO;

     public Builder() {
        freeSpaceFraction = 0.02;
        minSize = 10_485_760; // 10 MiB
     }

     /** Sizes the cache as a fraction of the volume, clamped to [minSize, maxSize]. */
     public final FileDiskCache build() {
        long maxSize;
        Path path = directory;
        // The directory must be set before build; there is no default.
        if (path == null) {
           throw new IllegalStateException("directory == null".toString());
        }

        double d = freeSpaceFraction;
        if (d > 0.0d) {
           try {
              File file = path.f();
              file.mkdir();
              StatFs statFs = new StatFs(file.getAbsolutePath());
              // Uses total volume bytes (block count times block size), not free bytes. At 0.02 a
              // 64 GiB volume gives about 1.37 GB, clamped down to 250 MiB, while a 200 MiB volume
              // gives 4 MiB, raised to the 10 MiB floor.
              maxSize = kotlin.ranges.RangesKt.coerceIn((long) (d * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minSize, this.maxSize);
           } catch (Exception e) {
              // If the directory can't be created or probed, the cache falls back to the 10 MiB
              // minimum.
              maxSize = this.minSize;
           }
        } else {
           maxSize = 0;
        }
        return new FileDiskCache(maxSize, path, this.fileSystem, this.dispatcher);
     }
   }

   interface Snapshot extends Closeable {

      FileDiskCache.Editor openEditor() throws IOException;

      Path metadata();

      Path getData();
   }
}
