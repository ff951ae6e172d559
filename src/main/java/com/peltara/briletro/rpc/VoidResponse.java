/*
 * An empty Wire protobuf message with no fields. The Builder can start fresh or from an existing
 * instance, and build routes through the private constructor so setBuilder keeps unknown fields.
 */
package com.peltara.briletro.rpc;

import com.squareup.wire.Message;

public final class VoidResponse extends Message {

  private static final long serialVersionUID = 0L;

  public VoidResponse() {
  }

  private VoidResponse(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    // Every instance equals every other, since there is no field state; hashCode is the constant 0
    // to match.
    return (obj instanceof VoidResponse);
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<VoidResponse> {

    public Builder() {
    }

    public Builder(VoidResponse message) {
      super(message);
    }

    @Override
    public VoidResponse build() {
      return new VoidResponse(this);
    }
  }
}
