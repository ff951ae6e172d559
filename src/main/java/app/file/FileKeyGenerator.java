/*
 * Builds a cache key string for a File from its path, optionally followed by a colon and its
 * last-modified time, so an edited file yields a new key when timestamps are on.
 */
package app.file;

import app.imagerequest.FetchOptions;

import java.io.File;

public final class FileKeyGenerator implements FileKeyFunction {

  public final boolean includeTimestamp;

  public FileKeyGenerator(boolean includeTimestamp) {
    this.includeTimestamp = includeTimestamp;
  }

  @Override
  public final String toKey(Object data, FetchOptions options) {
    // The data must be a File; any other type throws ClassCastException here.
    File file = (File) data;
    if (includeTimestamp) {
      // Example: path /a/b.png modified at 1000 gives "/a/b.png:1000"; File.lastModified returns 0
      // for a missing file.
      return file.getPath() + ":" + file.lastModified();
    }

    return file.getPath();
  }
}
