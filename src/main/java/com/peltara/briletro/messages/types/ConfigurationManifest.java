package com.peltara.briletro.messages.types;

import com.squareup.wire.Message;

/**
 * Wire message: the manifest of the device's configuration properties, which the Sytara sender gzips before sending. Its fields
 * are added with the builders that fill them.
 */
public final class ConfigurationManifest extends Message {

  private static final long serialVersionUID = 0L;

  public ConfigurationManifest() {
  }

  private ConfigurationManifest(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof ConfigurationManifest;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<ConfigurationManifest> {

    public Builder() {
    }

    public Builder(ConfigurationManifest message) {
      super(message);
    }

    @Override
    public ConfigurationManifest build() {
      return new ConfigurationManifest(this);
    }
  }
}
