/*
 * Builds ID3v2.3 tags in memory and reads them back through Id3Tag.parse and Id3FrameReader. frame
 * makes a 10-byte frame header (4-character id, 4-byte big-endian size, 2 zero flag bytes)
 * followed by a zero body. tag joins the frames, adds zero padding and puts a 10-byte "ID3" header
 * with a syncsafe size in front. The tests cover reading frames up to the padding, a frame size
 * larger than the tag, and a stream without a tag being left unread.
 */
package com.peltara.scan.file.media.id3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * The ID3v2 reader that the media scanner's ID32 check runs: frames are read to the padding, and a
 * frame that claims more than the tag holds is the size anomaly the check reports.
 */
class Id3FrameReaderTest {

    /**
     * body defaults to size. A smaller body makes the header claim more bytes than follow it. For
     * example, size 4000 is written as bytes 0, 0, 0x0F, 0xA0.
     */
    private fun frame(id: String, size: Int, body: Int = size) = ByteArrayOutputStream().apply {
        write(id.toByteArray())
        write(byteArrayOf((size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte(), 0, 0))
        write(ByteArray(body))
    }.toByteArray()

    private fun tag(vararg frames: ByteArray, padding: Int = 0): ByteArrayInputStream {
        val content = frames.fold(ByteArray(0)) { a, b -> a + b } + ByteArray(padding)
        // Seven bits per size byte: n = 200 gives 0, 0, 1, 72, because 200 = 1·128 + 72.
        val n = content.size
        // version 2.3, syncsafe size
        val header = byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), 3, 0, 0,
            ((n ushr 21) and 0x7F).toByte(), ((n ushr 14) and 0x7F).toByte(), ((n ushr 7) and 0x7F).toByte(), (n and 0x7F).toByte())
        return ByteArrayInputStream(header + content)
    }

    @Test
    fun framesAreReadToThePaddingAndAnOversizedFrameIsAnAnomaly() {
        // Content is TIT2 (10+5), TPE1 (10+3) and 20 zero bytes. The reader yields the two frames,
        // then null when it meets the padding.
        val reader = Id3FrameReader(Id3Tag.parse(tag(frame("TIT2", 5), frame("TPE1", 3), padding = 20), "a.mp3"), Id3ReadOptions.DEFAULT)
        assertEquals("TIT2", reader.next()!!.id)
        assertEquals(3L, reader.next()!!.size)
        assertNull(reader.next())

        // A frame that says 4000 bytes in a tag of 30.
        val bad = Id3FrameReader(Id3Tag.parse(tag(frame("APIC", 4000, body = 20)), "b.mp3"), Id3ReadOptions.DEFAULT)
        // next() must throw Id3TagAnomalyDetected of type FRAME_SIZE_OVERFLOW. Returning a frame
        // or null reaches fail().
        try {
            bad.next()
            fail("oversized frame read")
        } catch (e: Id3TagAnomalyDetected) {
            assertEquals(Id3TagAnomalyDetected.AnomalyType.FRAME_SIZE_OVERFLOW, e.type)
        }
    }

    @Test
    fun aStreamWithoutATagIsNotValidAndIsPutBack() {
        // BufferedInputStream supports mark and reset, which is what lets all the bytes read again
        // at 168 after parse has looked at them.
        val stream = BufferedInputStream(ByteArrayInputStream("not a tag at all".toByteArray()))
        val tag = Id3Tag.parse(stream, "c.mp3")
        assertFalse(tag.isValid)
        assertEquals("not a tag at all", String(stream.readBytes()))
        assertTrue(Id3Tag.parse(tag(frame("TIT2", 1)), "d.mp3").isValid)
    }
}
