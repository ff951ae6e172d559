/*
 * Right-aligns a byte array into a fixed length: it keeps the last targetLength bytes of the input
 * and fills any shortfall on the left with zeros.
 */
package app.device2;

import java.util.ArrayList;

public final class ByteArrayUtils {
    public ByteArrayUtils() {
    }

    /**
     * Example: targetLength 4 with {1,2} gives {0,0,1,2}, and with {1,2,3,4,5} gives {2,3,4,5}.
     */
    public static byte[] leftPadBytes(int targetLength, byte[] rawBytes) {
        ArrayList<Byte> bytes = new ArrayList<>();
        int i = 0;

        for(i = 0; i < targetLength && rawBytes.length - 1 - i >= 0; ++i) {
            bytes.add(0, rawBytes[rawBytes.length - 1 - i]);
        }

        int byteCount = bytes.size();

        int index;
        for(index = 0; index < targetLength - byteCount; ++index) {
            bytes.add(0, (byte)0);
        }

        byte[] paddedBytes = new byte[bytes.size()];

        for(index = 0; index < bytes.size(); ++index) {
            paddedBytes[index] = bytes.get(index).byteValue();
        }

        return paddedBytes;
    }
}
