/*
 * Turns a byte array into uppercase hexadecimal text, two characters per byte with the high nibble
 * first, so {0x0F, 0xA0} gives "0FA0".
 */
package org.xbill.DNS.utils;

import java.io.ByteArrayOutputStream;

public class base16 {
  public static String toString(byte[] b) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    String lookup = "0123456789ABCDEF";
    for (int i = 0; i < b.length; i++) {
        int value = (int)(b[i] & 0xFF);
      os.write(lookup.charAt((byte) (value >> 4)));
      os.write(lookup.charAt((byte) (value & 0xF)));
    }
    return new String(os.toByteArray());
  }
}
