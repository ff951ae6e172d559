/*
 * Reads the 22-byte end of central directory record at the file's current position and decodes its
 * counts, sizes and offset as unsigned little-endian values. The start position is kept in
 * timestamp, and the file pointer ends past the record.
 */
package com.peltara.scan.file.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import zip.extra.ZipEntryExtra;

/**
 * Information about the central directory of the zip file.
 * 
 * It is marked by the "0x06054b50" signature.
 */
public final class EndOfCentralDirectory extends ZipEntryExtra {

	public EndOfCentralDirectory(RandomAccessFile in) throws IOException {
		this.timestamp = in.getFilePointer();

		byte[] bytes = new byte[22];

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

		if (0x06054b50 != getDataInt()) {
			String message = "Signature " + Integer.toHexString(getDataInt());
			// The reported position is the file pointer after the read, minus four.
			throw new ZipAnomalyDetected(ZipAnomalyDetected.AnomalyType.INVALID_END_OF_CENTRAL_DIRECTORY_SIGNATURE, message,  0x06054b50, in.getFilePointer() - 4);
		}
	}

	/**
	 * Bytes 16 to 19 hold the offset at which the central directory starts.
	 */
	public long getCentralDirectoryOffset() {
		return Integer.toUnsignedLong(data.getInt(16));
	}

	/**
	 * Bytes 12 to 15 hold the central directory's length in bytes.
	 */
	public long getCentralDirectorySize() {
		return Integer.toUnsignedLong(data.getInt(12));
	}

	/**
	 * Bytes 10 and 11 hold the total entry count.
	 */
	public int getEntryCount() {
		return Short.toUnsignedInt(data.getShort(10));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("-- EndOfCentralDirectory -- entries: ").append(getEntryCount());
		sb.append(" dsz: ").append(getCentralDirectorySize());
		sb.append(" doffs: ").append(getCentralDirectoryOffset());
		sb.append(" zcl: ").append(Short.toUnsignedInt(data.getShort(20)));

		return sb.toString();
	}

	public EndOfCentralDirectory() {}
}
