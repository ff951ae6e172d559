/*
 * Wire message for a proxy's host and port, made through its Builder: build copies both builder
 * fields into final fields, so the message stays the same if the builder is reused.
 */
package com.peltara.briletro.messages.security;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;

/**
 * The HTTP proxy of a network: its host address and port ("" and 0 when there is none).
 */
public final class ProxyConfiguration extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String address;

  /**
   * The port is UINT32 on the wire but a Java Integer here; proxy ports up to 65535 fit either
   * way, and an unset port stays null.
   */
  @ProtoField(tag = 2, type = UINT32)
  public final Integer port;

  private ProxyConfiguration(Builder builder) {
    this.address = builder.address;
    this.port = builder.port;
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<ProxyConfiguration> {

    public String address;
    public Integer port;

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    public Builder port(Integer port) {
      this.port = port;
      return this;
    }

    @Override
    public ProxyConfiguration build() {
      return new ProxyConfiguration(this);
    }
  }
}
