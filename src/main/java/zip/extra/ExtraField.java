/*
 * Wraps one zip extra-field block: a little-endian 2-byte header ID, a 2-byte data size, then the
 * data; toString decodes both shorts and hex-dumps everything from offset 4.
 */
package zip.extra;

import app.archive.ByteUtils;

import java.nio.ByteBuffer;

public class ExtraField
{
	public final ByteBuffer buffer;

	public ExtraField(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public String toString()
	{
		String template = "ExtraField(headerId=0x%04x, datasize=%d data=\n%s)";

		ByteBuffer data = ByteUtils.sliceBuffer(buffer, 4, buffer.limit() - 4);

		return String.format(template,
				ByteUtils.readUnsignedShortLE(0, buffer),
				ByteUtils.readUnsignedShortLE(2, buffer),
				ByteUtils.hexDump(data, data.limit()));
	}
}
