/*
 * Holds a zip data descriptor's CRC, compressed and uncompressed sizes, and whether a signature
 * preceded them; readInt pulls one little-endian 32-bit value from a stream, and toString prints
 * all fields on one line.
 */
package zip.extra;

import app.io.BufferedByteStream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipDataDescriptor extends ZipEntryExtra
{
	public int crc;
	public int compressedSize;
	public int uncompressedSize;
	public boolean headerSigned;

	public ZipDataDescriptor()
	{
	}

	public static int readInt(BufferedByteStream stream) throws IOException
	{
		byte[] bytes = new byte[4];
		stream.read(bytes);
		// Little-endian order means bytes 01 00 00 00 give 1.
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder();
		b.append("-- Data Descriptor -- ");
		b.append("header: ").append(headerSigned)
				.append(" CRC: 0x").append(Integer.toHexString(crc))
				.append(" cs: ").append(compressedSize)
				.append(" ucs: ").append(uncompressedSize)
				.append("\n");
		return b.toString();
	}
}
