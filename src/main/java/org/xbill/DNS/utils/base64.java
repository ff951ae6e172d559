package org.xbill.DNS.utils;

import java.io.ByteArrayOutputStream;

public class base64 {
  /**
   * Writes the encoding in chunks of lineLength characters, each chunk after prefix. Every chunk
   * but the last ends in a newline, and addClose puts " )" after the last. Empty input gives an
   * empty string. lineLength must be positive or the loop never ends.
   */
  public static String formatString(byte[] b, int lineLength, String prefix,
                                    boolean addClose)
  {
    String s = base64.toString(b);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i += lineLength) {
      sb.append(prefix);
      if (i + lineLength >= s.length()) {
        sb.append(s.substring(i));
        if (addClose)
          sb.append(" )");
      } else {
        sb.append(s, i, i + lineLength);
        sb.append("\n");
      }
    }
    return sb.toString();
  }

  public static String toString(byte[] b) {
      return toString(b, false);
  }
  
  /**
   * With alternate, '-' and '_' replace '+' and '/', and no '=' padding is written.
   */
  public static String toString(byte[] b, boolean alternate) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    String lookup;
    if (alternate){
        lookup="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    }
    else{
        lookup = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    }
    // b0 is made up of the 6 msb of byte 0
    int b0;
    // b1 is made up of the 2 lsb of byte 0, and the 4 msb of byte 1
    int b1;
    // b2 is made up of the 4 lsb of byte 1, and the 2 msb of byte 2
    int b2;
    // b3 is the lsb 6 bits of byte 2
    int b3;
    int i;
    // (b.length + 2) / 3 rounds up, so 4 input bytes make two groups and 8 characters.
    for (i = 0; i < (b.length + 2) / 3; i++) {
      int base = i * 3;
      // input bytes past the end are marked with -1
      int byte0 = base < b.length ? (b[base] & 0xff) : -1;
      int byte1 = base + 1 < b.length ? (b[base + 1] & 0xff) : -1;
      int byte2 = base + 2 < b.length ? (b[base + 2] & 0xff) : -1;
      b0 = byte0 >> 2;
      if (byte1 == -1) {
          b1 = ((byte0 & 0x3) << 4);
      } else {
          b1 = ((byte0 & 0x3) << 4) + (byte1 >> 4);
      }
      // index 64 stands for the '=' padding character
      if (byte1 == -1) {
          b2 = 64;
          b3 = 64;
      } else if (byte2 == -1) {
          b2 = ((byte1 & 0xf) << 2);
          b3 = 64;
      } else {
          b2 = ((byte1 & 0xf) << 2) + (byte2 >> 6);
          b3 = byte2 & 0x3f;
      }
      
      short[] val = new short[]{ (short) b0, (short) b1, (short) b2, (short) b3 };
      for (int k = 0; k < 4; k++) {
        // the alternate alphabet writes no padding
        if (val[k] != 64 || !alternate) {
        os.write(lookup.charAt(val[k]));
        }
      }
    }
    return new String(os.toByteArray());
  }
}
