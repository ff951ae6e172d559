/*
 * An AcquirableBinary for a file present on disk: it always reports installed, returns its stored
 * path, and reads chunks through the inherited bounds-checked readRange, so open() must succeed
 * before any readChunk call.
 */
package com.peltara.acquisition;

import java.io.IOException;

/**
 * Describes a target that is present in the file system.
 */
public final class InstalledBinary extends AcquirableBinary {

  public InstalledBinary(String sha1, String path, long size) {
    super(sha1, path, size);
  }

  @Override
  public String getPath() {
    return this.path;
  }

  @Override
  public boolean isInstalled() {
    return true;
  }

  @Override
  public byte[] readChunk(int offset, int sz) throws IOException, FileNotOpenException, InvalidChunkException {
    return readRange(offset, sz);
  }

  @Override
  public String toString() {
    return "InstalledBinary{" +
        "mSha1='" + sha1 + '\'' +
        ", mSize=" + size +
        ", mPath='" + path + '\'' +
        '}';
  }
}
