/*
 * An empty Wire protobuf message with no fields. Its Builder builds instances through the private
 * constructor, so setBuilder carries over any unknown fields the builder holds.
 */
package com.peltara.briletro.rpc;

import com.squareup.wire.Message;

public final class VoidRequest extends Message {

  private static final long serialVersionUID = 0L;

  public VoidRequest() {
  }

  private VoidRequest(Builder builder) {
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    // With no fields to compare, any two instances are equal, and hashCode returns a constant 0 to
    // stay consistent with that.
    return (obj instanceof VoidRequest);
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<VoidRequest> {

    public Builder() {
    }

    public Builder(VoidRequest message) {
      super(message);
    }

    @Override
    public VoidRequest build() {
      return new VoidRequest(this);
    }
  }
}
