/*
 * Runs a fixed set of per-box checks over an ISO base media asset and reports every anomaly they
 * raise. evaluate builds a new check list on each call and passes it to a BoxReader, then pulls
 * boxes until the reader's box stack is empty or peek returns null. Anomalies thrown while reading
 * a box are reported at once and reading continues; after the loop, anomalies stored on the asset
 * are reported too. The checks that parse box data mark and reset its stream, so later checks
 * still see that data from its start.
 */
package com.peltara.scan.file.media.iso;

import com.peltara.scan.ScannerException;
import com.peltara.scan.file.media.id3.Id3Frame;
import com.peltara.scan.file.media.id3.Id3FrameReader;
import com.peltara.scan.file.media.id3.Id3ReadOptions;
import com.peltara.scan.file.media.id3.Id3Tag;
import com.peltara.scan.file.media.id3.Id3TagAnomalyDetected;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;

import app.assets.AbstractScanNode;
import app.assets.Asset;
import app.assets.Heuristic;
import app.assets.Scanner2;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Scans ISO base media files box by box for anomalies.
 */
public final class IsoMediaScanner extends AbstractScanNode implements Heuristic {

	public static final Logger LOG = LoggerFactory.getLogger(IsoMediaScanner.class);

	public IsoMediaScanner() {
		super(1);
	}

	/**
	 * The cast assumes the asset is an IsoMediaAsset; any other asset fails with
	 * ClassCastException. Because the check list is built per call, the running total in
	 * TotalSizeCheck starts at zero for each file.
	 */
	@Override
	public final void evaluate(Scanner2 scanner, Asset asset) throws ScannerException {
		IsoMediaAsset file = (IsoMediaAsset) asset;

		List<BoxReader.BoxCheck> checks = Arrays.asList(
				new TotalSizeCheck(),
				new BoxSizeOverflowCheck(),
				new MinimumSizeCheck(),
				new SampleEntryCountCheck(),
				new EsdsBoxCheck(),
				new Id32BoxCheck()
				);

		BoxReader reader = null;
		// An IOException from creating the reader or reading ends the scan silently. The finally
		// block closes the reader quietly even when construction failed and it is still null.
		try {
			reader = new BoxReader(file, checks);
			// An anomaly from one box does not end this loop; only an empty box stack or no
			// further box does.
			while (!reader.boxStack.isEmpty() && reader.peek() != null) {
				try {
					Box box = reader.next();
					LOG.trace(box.toString());
				} catch (IsoMediaAnomalyDetected m) {
					m.report(asset, scanner, this);
				}
			}
		} catch (IOException e) {
			// ignore
		} finally {
			IOUtils.closeQuietly(reader);
		}

		// Anomalies recorded on the asset, rather than thrown, are reported after the box walk.
		for (IsoMediaAnomalyDetected anomaly : file.getAnomalies()) {
			anomaly.report(asset, scanner, this);
		}
	}

	/**
	 * Sums the sizes of tx3g boxes and flags the box whose size would bring the running total to
	 * 0xFFFFFFFF or beyond; other box types are ignored.
	 */
	public static final class TotalSizeCheck implements BoxReader.BoxCheck {
		public long totalSize = 0;

		@Override
		public final void check(Box box) throws IsoMediaAnomalyDetected {
			if (box.type != BoxType.tx3g) {
				return;
			}

			// Testing threshold <= totalSize is the same as testing totalSize + size >=
			// 0xFFFFFFFF, without forming the sum. Example: size 0x10 gives threshold 0xFFFFFFEF,
			// so a prior total of 0xFFFFFFEF or more throws. A negative size pushes the threshold
			// above 0xFFFFFFFF and also throws.
			long adjustedThreshold = 0xFFFFFFFFL - box.size;

			if (adjustedThreshold > 0xFFFFFFFFL || adjustedThreshold <= totalSize) {
				throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.BOX_SIZE_OVERFLOW, box);
			}

			// The total grows only after the box passes, so a flagged box is not counted.
			totalSize += box.size;
		}
	}

	/**
	 * Flags data sizes at the top of the unsigned 32-bit range: covr at 0xFFFFFFFE or more, and
	 * the listed text boxes only at exactly 0xFFFFFFFF.
	 */
	public static final class BoxSizeOverflowCheck implements BoxReader.BoxCheck {
		@Override
		public final void check(Box box) throws IsoMediaAnomalyDetected {
			switch (box.type) {
			case covr:
				if (0xFFFFFFFEL <= box.dataSize()) {
					throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.BOX_DATA_SIZE_OVERFLOW, box);
				}
				break;
			case titl:
			case perf:
			case auth:
			case gnre:
			case albm:
			case yrrc:
				if (0xFFFFFFFFL == box.dataSize()) {
					throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.BOX_DATA_SIZE_OVERFLOW, box);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Compares each box's data size with the minimum its type declares and flags any box that is
	 * smaller.
	 */
	public static final class MinimumSizeCheck implements BoxReader.BoxCheck {
		@Override
		public final void check(Box box) throws IsoMediaAnomalyDetected {
			if (box.dataSize() < box.type.minimumSize()) {
				throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.BOX_DATA_SIZE_INSUFFICIENT, box);
			}
		}
	}

	/**
	 * Checks that the entry count declared in sample table boxes fits within the box data.
	 */
	public static final class SampleEntryCountCheck implements BoxReader.BoxCheck {
		/**
		 * The entry size is the byte width of one table row for each box type: 8 for stts and
		 * ctts, 4 for stss, 12 for stsc. Any other type returns at once.
		 */
		@Override
		public final void check(Box box) throws IsoMediaAnomalyDetected {
			long rawEntrySize;
			switch (box.type) {
			case stts:
			case ctts:
				rawEntrySize = 8;
				break;
			case stss:
				rawEntrySize = 4;
				break;
			case stsc:
				rawEntrySize = 12;
				break;
			default:
				return;
			}

			// Eight bytes are needed for the version-and-flags word and the entry count, so
			// shorter boxes are skipped.
			if (box.dataSize() < 8) {
				return;
			}

			int version;
			long entryCount;

			try {
				InputStream data = box.data;
				// Marking before the reads and resetting in finally leaves the stream at the start
				// of the box data for the next check.
				data.mark(8);
				try {
					DataInputStream in = new DataInputStream(data);
					version = in.readInt(); // version and flags
					entryCount = Integer.toUnsignedLong(in.readInt());
				} finally {
					data.reset();
				}
			} catch (IOException e) {
				return;
			}

			// The whole version-and-flags word must be zero; any nonzero bit skips the check.
			if (version != 0) {
				return;
			}

			// entryCount is at most 0xFFFFFFFF, so its product with 12 still fits in a long.
			// Example: an stsc box with count 3 needs 8 + 36 = 44 data bytes, so a box with 40
			// bytes throws.
			long entriesSize = entryCount * rawEntrySize;
			if (box.dataSize() < 8 + entriesSize) {
				throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.BOX_DATA_SIZE_ENTRY_COUNT_OVERFLOW, box);
			}
		}
	}

	/**
	 * Walks the start of an esds box and flags it when a descriptor length, or one of its optional
	 * fields, does not fit.
	 */
	public static final class EsdsBoxCheck implements BoxReader.BoxCheck {
		@Override
		public final void check(Box box) throws IsoMediaAnomalyDetected {
			if (box.type != BoxType.esds) {
				return;
			}

			try {
				InputStream data = box.data;
				data.mark(1024);
				try {
					long remaining = box.dataSize();

					DataInputStream s = new DataInputStream(data);
					s.readInt(); // version / flags
					remaining -= 4;

					byte type = s.readByte();
					remaining--;

					// Only a descriptor whose tag byte is 0x03 is examined; other tags return
					// without a result.
					if (type != 0x03) {
						return;
					}

					long length = 0;
					byte size;
					// The length is read seven bits per byte, most significant group first, for as
					// long as the high bit is set. Example: bytes 0x81 0x05 give (1 << 7) | 5 =
					// 133.
					do {
						size = s.readByte();
						remaining--;

						length <<= 7;
						length |= (size & 0x7F);
					} while ((size & 0x80) != 0);

					// The length must fit in the bytes left after the header and must cover the
					// three fixed bytes read next.
					if (length > remaining || length < 3) {
						throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.ESDS_BOX_MALFORMED, box);
					}

					// Two bytes and a flags byte make up those three bytes. The flag bits then
					// decide which optional fields must still fit in what is left of the length.
					s.readShort();
					byte flags = s.readByte();
					length -= 3;

					// Bit 0x80 adds a two-byte field, so at least two bytes must be left.
					if ((flags & 0x80) == 0x80) {
						if (length < 2) {
							throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.ESDS_BOX_MALFORMED, box);
						} else {
							s.readShort();
							length -= 2;
						}
					}

					// Bit 0x40 adds a one-byte length, 0 to 255, whose value must not exceed the
					// bytes left.
					if ((flags & 0x40) == 0x40) {
						if (length < 1) {
							throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.ESDS_BOX_MALFORMED, box);
						} else {
							short next = (short) (s.readByte() & 0xFF);
							if (next > length) {
								throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.ESDS_BOX_MALFORMED, box);
							}
						}
					}
				} finally {
					data.reset();
				}
			} catch (IsoMediaAnomalyDetected e) {
				throw e;
			} catch (IOException e) {
				return;
			}
		}
	}

	/**
	 * Parses the ID3 tag held in an ID32 box and turns a frame size overflow into an ISO anomaly;
	 * any other ID3 anomaly or read error is dropped.
	 */
	public static final class Id32BoxCheck implements BoxReader.BoxCheck {
		@Override
		public final void check(Box box) throws IsoMediaAnomalyDetected {
			if (box.type != BoxType.ID32) {
				return;
			}

			if (box.dataSize() < 6) {
				return;
			}

			try {
				InputStream data = box.data;
				// The 3 MiB mark limit lets the whole tag be parsed and the stream still be reset
				// for the next check.
				data.mark(3 * 1024 * 1024);
				try {
					// The first six bytes of box data come before the tag, which is why boxes
					// under six bytes are skipped.
					data.skip(6);

					Id3Tag tag = Id3Tag.parse(data, box.type.fourcc());
					if (!tag.isValid()) {
						return;
					}

					Id3FrameReader reader = new Id3FrameReader(tag, Id3ReadOptions.DEFAULT);
					// Frames are read so that the frame reader can raise its anomalies; their
					// content is only logged.
					while (true) {
						Id3Frame frame = reader.next();
						if (frame == null) {
							break;
						}
						LOG.trace(frame.toString());
					}
				} finally {
					data.reset();
				}
			} catch (Id3TagAnomalyDetected e) {
				Id3TagAnomalyDetected.AnomalyType type = e.type;
				if (type == Id3TagAnomalyDetected.AnomalyType.FRAME_SIZE_OVERFLOW) {
					throw new IsoMediaAnomalyDetected(IsoMediaAnomalyDetected.AnomalyType.ID32_BOX_FRAME_SIZE_OVERFLOW, box);
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
