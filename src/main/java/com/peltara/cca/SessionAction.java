/*
 * Protobuf enum of session actions; getValue gives the wire number, BLOCK 1, ALLOW 2.
 */
package com.peltara.cca;

import com.squareup.wire.ProtoEnum;

public enum SessionAction implements ProtoEnum {
  BLOCK(1),
  ALLOW(2);

  private final int value;

  private SessionAction(int value) {
    this.value = value;
  }

  @Override public int getValue() { return value; }
}
