package com.peltara.briletro.messages.types;

import com.squareup.wire.Message;

/**
 * Wire message: the manifest of the device's mounted filesystems, which the Sytara sender gzips before sending. Its fields
 * are added with the builders that fill them.
 */
public final class FilesystemsManifest extends Message {

  private static final long serialVersionUID = 0L;

  public FilesystemsManifest() {
  }

  private FilesystemsManifest(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof FilesystemsManifest;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<FilesystemsManifest> {

    public Builder() {
    }

    public Builder(FilesystemsManifest message) {
      super(message);
    }

    @Override
    public FilesystemsManifest build() {
      return new FilesystemsManifest(this);
    }
  }
}
