/*
 * Protobuf enum with one constant, whose wire number, returned by getValue, is 1.
 */
package com.peltara.cca;

import com.squareup.wire.ProtoEnum;

public enum ConnectorType implements ProtoEnum {
  SALESFORCE(1);

  private final int value;

  private ConnectorType(int value) {
    this.value = value;
  }

  @Override public int getValue() { return value; }
}
