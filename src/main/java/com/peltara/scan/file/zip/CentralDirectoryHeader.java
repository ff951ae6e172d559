/*
 * Reads one central directory record from a stream. The 46-byte fixed part goes into data, and the
 * name, extra field and comment go into localData, both little-endian. The constructor checks the
 * signature and checks that the variable part, plus the 22-byte end record, fits before the
 * archive end; a failure throws ZipAnomalyDetected. The getters decode fixed fields at their ZIP
 * offsets and widen unsigned fields, so values above the signed range stay positive.
 */
package com.peltara.scan.file.zip;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import zip.extra.ZipEntryExtra;
import app.archive.ByteUtils;

/**
 * Details of entities in the Zip archive.
 * 
 * It is marked by the "0x02014b50" signature.
 */
public final class CentralDirectoryHeader extends ZipEntryExtra {

	/**
	 * The length check is skipped when archiveSize is -1 or timestamp is zero or less.
	 */
	public CentralDirectoryHeader(FilterInputStream in, long timestamp, long archiveSize) throws IOException {
		this.timestamp = timestamp;

		byte[] bytes = new byte[46];

		int bytesToRead = bytes.length;
		int bytesRead;
		// The loop stops early at end of stream, leaving any unread bytes zero.
		while (bytesToRead > 0 && (bytesRead = in.read(bytes, bytes.length - bytesToRead, bytesToRead)) >= 0) {
			bytesToRead -= bytesRead;
		}

		ByteBuffer headerBuffer = ByteBuffer.wrap(bytes);
		headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
		data = headerBuffer;

		if (0x02014b50 != getDataInt()) {
			String message = "Signature " + Integer.toHexString(getDataInt());
			throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_CENTRAL_DIRECTORY_FILE_SIGNATURE, message, 0x02014b50, -1);
		}

		// Sanity check the declared data section length.
		int declaredArchiveSize = getNameLength() + getExtraLength() + Short.toUnsignedInt(data.getShort(32));
		// Example: archiveSize 1000, timestamp 900 and 100 declared bytes give 1000 - 1022 < 0, so
		// the record is rejected. The anomaly reports the position 46 bytes before timestamp.
		if (-1 < archiveSize && 0 < timestamp && (archiveSize - (timestamp + declaredArchiveSize + 22) /* size of the EOCD */) < 0) {
			String message = "Unexpected data section length declared in header";
			throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_CENTRAL_DIRECTORY_FILE_HEADER, message, 0x02014b50, timestamp - 46);
		}

		// The three lengths are unsigned 16-bit values, so this buffer holds at most 196605 bytes.
		byte[] lbytes = new byte[declaredArchiveSize];
		bytesToRead = lbytes.length;
		while (bytesToRead > 0 && (bytesRead = in.read(lbytes, lbytes.length - bytesToRead, bytesToRead)) >= 0) {
			bytesToRead -= bytesRead;
		}
		ByteBuffer localBuffer = ByteBuffer.wrap(lbytes);
		localBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localData = localBuffer;
	}

	public long getCompressedSize() {
		return Integer.toUnsignedLong(data.getInt(20));
	}

	public short getCompressionMethod() {
		return data.getShort(10);
	}

	public int getExtraLength() {
		return Short.toUnsignedInt(data.getShort(30));
	}

	/**
	 * The name is the first nameLength bytes of localData, decoded as UTF-8.
	 */
	public String getName() {
		try {
			return new String(localData.array(), 0, getNameLength(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedOperationException("UTF-8 is not a recognized encoding");
		}
	}

	public int getNameLength() {
		return Short.toUnsignedInt(data.getShort(28));
	}

	public long getLocalHeaderOffset() {
		return Integer.toUnsignedLong(data.getInt(42));
	}

	public long getUncompressedSize() {
		return Integer.toUnsignedLong(data.getInt(24));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("-- CentralDirectoryFileHeader -- name: ").append(getName());
		sb.append(" gpf: 0x").append(Integer.toHexString(data.getShort(8)));
		sb.append(" disk: ").append(Short.toUnsignedInt(data.getShort(34)));
		sb.append(" crc32: ").append(Integer.toHexString(data.getInt(16)));
		sb.append(" offset: 0x").append(Long.toHexString(timestamp));
		sb.append(" LHoffs: 0x").append(Long.toHexString(getLocalHeaderOffset()));
		sb.append(" ucs: ").append(getUncompressedSize());
		sb.append(" cs: ").append(getCompressedSize());
		sb.append(" fnl: ").append(getNameLength());
		sb.append(" efl: ").append(getExtraLength());
		sb.append(" fcl: ").append(Short.toUnsignedInt(data.getShort(32))).append(" --");
		// After the field summary come hex dumps of the raw fixed part and then the variable part.
		sb.append("\n").append(ByteUtils.hexDumpBytes(false, data.array(), data.array().length, 32));
		sb.append(ByteUtils.hexDumpBytes(false, localData.array(), localData.array().length, 32));
		return sb.toString();
	}

	public CentralDirectoryHeader() {}
}
