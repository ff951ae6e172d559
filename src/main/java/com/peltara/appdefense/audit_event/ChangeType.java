/*
 * Protobuf enum of change kinds whose wire numbers CREATED 1, UPDATED 2 and DELETED 3 are returned
 * by getValue.
 */
package com.peltara.appdefense.audit_event;

import com.squareup.wire.ProtoEnum;

public enum ChangeType
  implements ProtoEnum
{
  CREATED(1),  UPDATED(2),  DELETED(3);
  
  private final int value;
  
  private ChangeType(int paramInt)
  {
    value = paramInt;
  }
  
  public final int getValue()
  {
    return value;
  }
}
