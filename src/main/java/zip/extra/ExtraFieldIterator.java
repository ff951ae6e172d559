/*
 * Walks a buffer of back-to-back zip extra-field blocks, each a 4-byte header (ID and data length
 * as little-endian shorts) followed by its data, and returns one field per block. hasNext and next
 * share position, which next advances past each whole block; ID 0x5455 yields an
 * ExtendedTimestampField with its times decoded, any other ID a plain ExtraField.
 */
package zip.extra;

import app.archive.ByteUtils;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ExtraFieldIterator implements Iterator
{
	public ByteBuffer buffer;
	public int position;

	@Override
	public boolean hasNext()
	{
		if (buffer == null || position + 4 > buffer.limit())
		{
			return false;
		}

		int dataLength = ByteUtils.readUnsignedShortLE(position + 2, buffer);

		// A block whose declared length runs past the limit ends the walk, so its bytes and
		// anything after them are never returned.
		if (position + 4 + dataLength > buffer.limit())
		{
			return false;
		}

		return true;
	}

	@Override
	public Object next()
	{
		if (!hasNext())
		{
			// Clearing buffer makes every later hasNext return false.
			buffer = null;
			throw new NoSuchElementException();
		}

		int headerId = ByteUtils.readUnsignedShortLE(position, buffer);
		int dataLength = ByteUtils.readUnsignedShortLE(position + 2, buffer);

		int blockSize = 4 + dataLength;
		ByteBuffer blockBuffer = ByteUtils.sliceBuffer(buffer, position, blockSize);
		ExtraField extraField;

		switch (headerId)
		{
			// extended timestamp extra field
			case 0x5455:
			{
				ExtendedTimestampField timestampExtra = new ExtendedTimestampField(blockBuffer);

				timestampExtra.modifyTime = null;
				timestampExtra.accessTime = null;
				timestampExtra.createTime = null;

				// lengthIndex counts data bytes consumed, starting at 1 for the flags byte; after
				// adding 4 it is the block offset of the next time. Example: data length 5 with
				// flags 0x03 reads the modification time at offset 5, then 5 + 4 = 9 > 5 skips the
				// access time.
				int lengthIndex = 1; // the next timestamp is read at lengthIndex + 4
				int flags = blockBuffer.get(4);

				// Timestamps follow the flags byte in the order modification time,
				// access time, creation time.
				if ((flags & 0x01) != 0)
				{
					if (lengthIndex + 4 <= ByteUtils.readUnsignedShortLE(2, timestampExtra.buffer))
					{
						lengthIndex += 4;
						long timestamp = ByteUtils.readIntLE(lengthIndex, blockBuffer);
						// The stored value is in seconds, so it is scaled to milliseconds.
						timestampExtra.modifyTime = new Date(timestamp * 1000);
					}
				}
				if ((flags & 0x02) != 0)
				{
					if (lengthIndex + 4 <= ByteUtils.readUnsignedShortLE(2, timestampExtra.buffer))
					{
						lengthIndex += 4;
						long timestamp = ByteUtils.readIntLE(lengthIndex, blockBuffer);
						timestampExtra.accessTime = new Date(timestamp * 1000);
					}
				}
				if ((flags & 0x04) != 0)
				{
					if (lengthIndex + 4 <= ByteUtils.readUnsignedShortLE(2, timestampExtra.buffer))
					{
						lengthIndex += 4;
						long timestamp = ByteUtils.readIntLE(lengthIndex, blockBuffer);
						timestampExtra.createTime = new Date(timestamp * 1000);
					}
				}

				extraField = timestampExtra;
				break;
			}

			default:
			{
				extraField = new ExtraField(blockBuffer);
				break;
			}
		}

		// Example: a data length of 9 advances position by 13.
		position += blockSize;

		return extraField;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException("Remove not supported on ExtraFieldIterator.");
	}
}
