/*
 * Reads a local file header: the 30-byte fixed part goes into data and the name plus extra field
 * into localData, both little-endian. One constructor reads at a RandomAccessFile's pointer and
 * records that pointer in timestamp. The other reads from a BufferedByteStream with a timestamp
 * given by the caller, and it rejects name lengths over 4096. getDataOffset adds the fixed and
 * variable parts to timestamp, so it gives the position of the entry data when timestamp is the
 * header start.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import zip.extra.ZipEntryExtra;
import app.io.BufferedByteStream;
import app.archive.ByteUtils;

public final class LocalFileHeader extends ZipEntryExtra {

	/**
	 * Reads a local file header from the current position of the file.
	 */
	public LocalFileHeader(RandomAccessFile in) throws IOException {
		// timestamp records the header start, from which getDataOffset counts.
		this.timestamp = in.getFilePointer();

		byte[] bytes = new byte[30];

		int bytesToRead = bytes.length;
		// A short read stops the loop and leaves the rest of the buffer zero.
		while (bytesToRead > 0) {
			int bytesRead = in.read(bytes, bytes.length - bytesToRead, bytesToRead);
			if (bytesRead < 0) {
				break;
			}
			bytesToRead -= bytesRead;
		}

		ByteBuffer headerBuffer = ByteBuffer.wrap(bytes);
		headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
		data = headerBuffer;

		// Both lengths are unsigned 16-bit values, so at most 131070 bytes follow, and the file
		// pointer ends at the entry data.
		int declaredSize = getNameLength() + getExtraLength();
		byte[] lbytes = new byte[declaredSize];
		bytesToRead = lbytes.length;
		while (bytesToRead > 0) {
			int bytesRead = in.read(lbytes, lbytes.length - bytesToRead, bytesToRead);
			if (bytesRead < 0) {
				break;
			}
			bytesToRead -= bytesRead;
		}
		ByteBuffer localBuffer = ByteBuffer.wrap(lbytes);
		localBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localData = localBuffer;
	}

	/**
	 * Reads a local file header from a stream, validating its declared lengths and sizes.
	 */
	public LocalFileHeader(BufferedByteStream in, long timestamp) throws IOException {
		this.timestamp = timestamp;

		byte[] bytes = new byte[30];

		int bytesToRead = bytes.length;

		while (bytesToRead > 0) {
			int bytesRead = in.read(bytes, bytes.length - bytesToRead, bytesToRead);
			if (bytesRead < 0) {
				break;
			}
			bytesToRead -= bytesRead;
		}

		ByteBuffer headerBuffer = ByteBuffer.wrap(bytes);
		headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
		data = headerBuffer;

		// The anomaly position is timestamp plus 26, where the name length field sits.
		if (getNameLength() > 4096) {
			String message = String.format("Invalid filename length: %d", getNameLength());
			throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_LOCAL_FILE_HEADER, message, 0x04034b50, 26 + this.timestamp);
		}

		if (getCompressedSize() < 0) {
			String message = String.format("Invalid compressed size: %d", getCompressedSize());
			throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_LOCAL_FILE_HEADER, message, 0x04034b50, 18 + this.timestamp);
		}

		if (getUncompressedSize() < 0) {
			String message = String.format("Invalid uncompressed size: %d", getUncompressedSize());
			throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_LOCAL_FILE_HEADER, message, 0x04034b50, 22 + this.timestamp);
		}

		// The name length is at most 4096 by this point, while the extra length can still be as
		// large as 65535.
		int declaredSize = getNameLength() + getExtraLength();
		byte[] lbytes = new byte[declaredSize];
		bytesToRead = lbytes.length;
		while (bytesToRead > 0) {
			int bytesRead = in.read(lbytes, lbytes.length - bytesToRead, bytesToRead);
			if (bytesRead < 0) {
				break;
			}
			bytesToRead -= bytesRead;
		}
		ByteBuffer localBuffer = ByteBuffer.wrap(lbytes);
		localBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localData = localBuffer;
	}

	public long getCompressedSize() {
		return Integer.toUnsignedLong(data.getInt(18));
	}

	public short getCompressionMethod() {
		return data.getShort(8);
	}

	/**
	 * Return the offset of the data within this zip entry.
	 * 
	 * @return offset of data in this zip entry
	 */
	public long getDataOffset() {
		// Example: a header at 100 with an 8-byte name and a 4-byte extra field puts the data at
		// 100 + 30 + 8 + 4 = 142.
		return timestamp + 30 + getNameLength() + getExtraLength();
	}

	public int getExtraLength() {
		return Short.toUnsignedInt(data.getShort(28));
	}

	public String getName() {
		try {
			return new String(localData.array(), 0, getNameLength(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedOperationException("UTF-8 is not a recognized encoding");
		}
	}

	public int getNameLength() {
		return Short.toUnsignedInt(data.getShort(26));
	}

	public long getUncompressedSize() {
		return Integer.toUnsignedLong(data.getInt(22));
	}

	/**
	 * Bit 3 (value 8) of the general purpose flags marks that the sizes and CRC follow the data in
	 * a data descriptor.
	 */
	public boolean hasDataDescriptor() {
		return (data.getShort(6) & 8) != 0;
	}

	@Override
	public String toString() {
		String lname = getName();

		StringBuilder sb = new StringBuilder();
		sb.append("-- LocalFileHeader -- name: ").append(lname);
		sb.append(" hdr: 0x").append(Integer.toHexString(getDataInt()));
		sb.append(" gpf: 0x").append(Integer.toHexString(data.getShort(6)));
		sb.append(" cm: ").append(getCompressionMethod());
		sb.append(" crc32: ").append(Integer.toHexString(data.getInt(14)));
		sb.append(" ucs: ").append(getUncompressedSize());
		sb.append(" cs: ").append(getCompressedSize());
		sb.append(" fnl: ").append(getNameLength());
		sb.append(" efl: ").append(getExtraLength());
		sb.append(" data offset: ").append(getDataOffset());
		sb.append("\n").append(ByteUtils.hexDumpBytes(false, data.array(), data.capacity(), 32));
		sb.append(ByteUtils.hexDumpBytes(false, localData.array(), localData.array().length, 32));
		return sb.toString();
	}
}
