package zip.extra;

import app.archive.ByteUtils;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Extra field holding Unix modification, access and creation times.
 */
public final class ExtendedTimestampField extends ExtraField
{
	/** Modification time, or null if not present. */
	public Date modifyTime;
	/** Access time, or null if not present. */
	public Date accessTime;
	/** Creation time, or null if not present. */
	public Date createTime;

	/**
	 * The timestamp fields start out null. They stay null when their flag bit is unset or the data
	 * is too short to hold them.
	 */
	public ExtendedTimestampField(ByteBuffer buffer) {
		super(buffer);
	}

	@Override
	public String toString()
	{
		String template = "ExtendedTimestampField(headerId=0x%04x, datasize=%d, modified: %s, access: %s, creation: %s, data: \n%s)";
		// The 4-byte header (id and size) is skipped, so only the data bytes are dumped.
		ByteBuffer data = ByteUtils.sliceBuffer(buffer, 4, buffer.limit() - 4);

		return String.format(template,
				ByteUtils.readUnsignedShortLE(0, buffer),
				ByteUtils.readUnsignedShortLE(2, buffer),
				modifyTime, accessTime, createTime,
				ByteUtils.hexDump(data, data.limit()));
	}
}
