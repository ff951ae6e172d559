/*
 * Declares four optional extensions of ChangeNotification, each carrying one change message (cell
 * data, client, hardware or software) under its own qualified name and field tag. All four are
 * built once in the static initializer, and the private constructor keeps the class from being
 * instantiated.
 */
package com.peltara.briletro.messages;

import com.squareup.wire.Extension;

public final class Ext_notifications
{
  public static final Extension<ChangeNotification, CelldataChange> celldata;
  public static final Extension<ChangeNotification, ClientChange> client;
  public static final Extension<ChangeNotification, HardwareChange> hardware;
  public static final Extension<ChangeNotification, SoftwareChange> software;
  
  static
  {
    // Tags 100 to 400 must stay distinct from each other and from ChangeNotification's own fields,
    // because a decoder picks the extension by tag; buildOptional allows at most one value of each
    // per notification.
    celldata = Extension.messageExtending(CelldataChange.class, ChangeNotification.class).setName("briletro.messages.celldata").setTag(100).buildOptional();
    client = Extension.messageExtending(ClientChange.class, ChangeNotification.class).setName("briletro.messages.client").setTag(200).buildOptional();
    hardware = Extension.messageExtending(HardwareChange.class, ChangeNotification.class).setName("briletro.messages.hardware").setTag(300).buildOptional();
    software = Extension.messageExtending(SoftwareChange.class, ChangeNotification.class).setName("briletro.messages.software").setTag(400).buildOptional();
  }
  
  private Ext_notifications() {}
}
