package com.peltara.dia.token;

public class Crc16 {
  /**
   * Builds a CRC-16 checksum of the byte array.
   *
   * @param bytes
   *          an array of bytes to checksum
   * @return a two-byte checksum as a Hex string
   */
  public static final String crc16Hex(byte[] bytes) {
    // Bits pushed above bit 15 are never tested, and the mask after the loop drops them.
    final int polynomial = 0x1021;
    int crc = 0xFFFF;
    for (byte b : bytes) {
      for (int i = 0; i < 8; i++) {
        boolean next_bit = (b >> (7 - i) & 1) == 1;
        boolean current_bit = (crc >> 15 & 1) == 1;
        crc = crc << 1;
        if (current_bit ^ next_bit) {
          crc = crc ^ polynomial;
        }
      }
    }
    crc = crc & 0xFFFF;

    // The result is not zero-padded, so 0x0A3F becomes "a3f".
    return Integer.toHexString(crc);
  }

}
