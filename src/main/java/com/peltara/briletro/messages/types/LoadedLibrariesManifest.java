package com.peltara.briletro.messages.types;

import com.squareup.wire.Message;

/**
 * Wire message: the manifest of the native libraries loaded in the app's process, which the Sytara sender gzips before sending. Its fields
 * are added with the builders that fill them.
 */
public final class LoadedLibrariesManifest extends Message {

  private static final long serialVersionUID = 0L;

  public LoadedLibrariesManifest() {
  }

  private LoadedLibrariesManifest(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof LoadedLibrariesManifest;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<LoadedLibrariesManifest> {

    public Builder() {
    }

    public Builder(LoadedLibrariesManifest message) {
      super(message);
    }

    @Override
    public LoadedLibrariesManifest build() {
      return new LoadedLibrariesManifest(this);
    }
  }
}
