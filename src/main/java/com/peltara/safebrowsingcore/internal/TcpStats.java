/*
 * Holds one immutable set of twenty-three TCP counters and exposes them through the getters of
 * NetworkStatsSnapshot.TcpStats. The counters cover resets, FIN and final-ACK handling, window
 * state, missing and duplicate segments, forwarding outcomes and errors, and forwarded byte
 * totals. Every value arrives through the single constructor and lands in a public final field, so
 * nothing changes after construction and an instance's hash is fixed. toString, equals and
 * hashCode each walk the counters in declaration order, which is also the constructor's parameter
 * order, so a new counter must be added to all of them to keep equality and hashing in step.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.annotations.SerializedName;

public abstract class TcpStats extends NetworkStatsSnapshot.TcpStats
{
    /**
     * Counters are stored exactly as passed, with no range or sign checks; a snapshot built from
     * wrapped or negative values keeps them.
     */
    public final long rstSent;
    public final long rstReceived;
    public final long finSent;
    public final long finReceivedEstablished;
    public final long finReceivedFinWait2;
    public final long finWait2ReceivedOther;
    public final long lastAckReceived;
    public final long windowClosed;
    public final long windowOpen;
    public final long missingSegment;
    public final long duplicateSegment;
    public final long segmentsForwarded;
    public final long segmentsReceivedConnecting;
    public final long fullForward;
    public final long partialForward;
    public final long forwardRecoverableError;
    public final long forwardUnrecoverableError;
    public final long forwardRecvRecoverableError;
    public final long forwardRecvUnrecoverableError;
    public final long forwardRecvEos;
    public final long forwardDescriptorError;
    /**
     * The last two fields are byte totals rather than event counts, but they are still plain longs
     * and are compared and hashed like the rest.
     */
    public final long bytesSentForward;
    public final long bytesReceivedForward;

    /**
     * All twenty-three parameters are long and matched purely by position, so transposed arguments
     * compile without complaint and store counts under the wrong names; call sites must follow the
     * declaration order exactly.
     */
    public TcpStats
            (
                long rstSent, long rstReceived, long finSent, long finReceivedEstablished,
                long finReceivedFinWait2, long finWait2ReceivedOther, long lastAckReceived,
                long windowClosed, long windowOpen, long missingSegment, long duplicateSegment,
                long segmentsForwarded, long segmentsReceivedConnecting, long fullForward,
                long partialForward, long forwardRecoverableError,
                long forwardUnrecoverableError, long forwardRecvRecoverableError,
                long forwardRecvUnrecoverableError, long forwardRecvEos,
                long forwardDescriptorError, long bytesSentForward, long bytesReceivedForward
            )
    {
        // Each argument is copied straight into its field with nothing derived, so a getter
        // returns exactly what the caller passed in.
        this.rstSent = rstSent;
        this.rstReceived = rstReceived;
        this.finSent = finSent;
        this.finReceivedEstablished = finReceivedEstablished;
        this.finReceivedFinWait2 = finReceivedFinWait2;
        this.finWait2ReceivedOther = finWait2ReceivedOther;
        this.lastAckReceived = lastAckReceived;
        this.windowClosed = windowClosed;
        this.windowOpen = windowOpen;
        this.missingSegment = missingSegment;
        this.duplicateSegment = duplicateSegment;
        this.segmentsForwarded = segmentsForwarded;
        this.segmentsReceivedConnecting = segmentsReceivedConnecting;
        this.fullForward = fullForward;
        this.partialForward = partialForward;
        this.forwardRecoverableError = forwardRecoverableError;
        this.forwardUnrecoverableError = forwardUnrecoverableError;
        this.forwardRecvRecoverableError = forwardRecvRecoverableError;
        this.forwardRecvUnrecoverableError = forwardRecvUnrecoverableError;
        this.forwardRecvEos = forwardRecvEos;
        this.forwardDescriptorError = forwardDescriptorError;
        this.bytesSentForward = bytesSentForward;
        this.bytesReceivedForward = bytesReceivedForward;
    }

    /**
     * Getters are final overrides returning their field unchanged, and each annotation gives that
     * counter's snake_case key; because no subclass can override them, for two instances of this
     * class the direct field reads in equals match the getter reads on the other side.
     */
    @Override @SerializedName("rst_sent")
    public final long getRstSent()
    {
        return rstSent;
    }

    @Override @SerializedName("rst_received")
    public final long getRstReceived()
    {
        return rstReceived;
    }

    @Override @SerializedName("fin_sent")
    public final long getFinSent()
    {
        return finSent;
    }

    @Override @SerializedName("fin_received_established")
    public final long getFinReceivedEstablished()
    {
        return finReceivedEstablished;
    }

    @Override @SerializedName("fin_received_fin_wait2")
    public final long getFinReceivedFinWait2()
    {
        return finReceivedFinWait2;
    }

    @Override @SerializedName("fin_wait2_received_other")
    public final long getFinWait2ReceivedOther()
    {
        return finWait2ReceivedOther;
    }

    @Override @SerializedName("last_ack_received")
    public final long getLastAckReceived()
    {
        return lastAckReceived;
    }

    @Override @SerializedName("window_closed")
    public final long getWindowClosed()
    {
        return windowClosed;
    }

    @Override @SerializedName("window_open")
    public final long getWindowOpen()
    {
        return windowOpen;
    }

    @Override @SerializedName("missing_segment")
    public final long getMissingSegment()
    {
        return missingSegment;
    }

    @Override @SerializedName("duplicate_segment")
    public final long getDuplicateSegment()
    {
        return duplicateSegment;
    }

    @Override @SerializedName("segments_forwarded")
    public final long getSegmentsForwarded()
    {
        return segmentsForwarded;
    }

    @Override @SerializedName("segments_received_connecting")
    public final long getSegmentsReceivedConnecting()
    {
        return segmentsReceivedConnecting;
    }

    @Override @SerializedName("full_forward")
    public final long getFullForward()
    {
        return fullForward;
    }

    @Override @SerializedName("partial_forward")
    public final long getPartialForward()
    {
        return partialForward;
    }

    @Override @SerializedName("forward_recoverable_error")
    public final long getForwardRecoverableError()
    {
        return forwardRecoverableError;
    }

    @Override @SerializedName("forward_unrecoverable_error")
    public final long getForwardUnrecoverableError()
    {
        return forwardUnrecoverableError;
    }

    @Override @SerializedName("forward_recv_recoverable_error")
    public final long getForwardRecvRecoverableError()
    {
        return forwardRecvRecoverableError;
    }

    @Override @SerializedName("forward_recv_unrecoverable_error")
    public final long getForwardRecvUnrecoverableError()
    {
        return forwardRecvUnrecoverableError;
    }

    @Override @SerializedName("forward_recv_eos")
    public final long getForwardRecvEos()
    {
        return forwardRecvEos;
    }

    @Override @SerializedName("forward_descriptor_error")
    public final long getForwardDescriptorError()
    {
        return forwardDescriptorError;
    }

    @Override @SerializedName("bytes_sent_forward")
    public final long getBytesSentForward()
    {
        return bytesSentForward;
    }

    @Override @SerializedName("bytes_received_forward")
    public final long getBytesReceivedForward()
    {
        return bytesReceivedForward;
    }

    @Override
    public final String toString()
    {
        // The text lists every counter under its field name in declaration order, the same order
        // as the constructor, so a logged snapshot lines up against the arguments that built it.
        return "TcpStats{" +
               "rstSent=" + rstSent +
               ", rstReceived=" + rstReceived +
               ", finSent=" + finSent +
               ", finReceivedEstablished=" + finReceivedEstablished +
               ", finReceivedFinWait2=" + finReceivedFinWait2 +
               ", finWait2ReceivedOther=" + finWait2ReceivedOther +
               ", lastAckReceived=" + lastAckReceived +
               ", windowClosed=" + windowClosed +
               ", windowOpen=" + windowOpen +
               ", missingSegment=" + missingSegment +
               ", duplicateSegment=" + duplicateSegment +
               ", segmentsForwarded=" + segmentsForwarded +
               ", segmentsReceivedConnecting=" + segmentsReceivedConnecting +
               ", fullForward=" + fullForward +
               ", partialForward=" + partialForward +
               ", forwardRecoverableError=" + forwardRecoverableError +
               ", forwardUnrecoverableError=" + forwardUnrecoverableError +
               ", forwardRecvRecoverableError=" + forwardRecvRecoverableError +
               ", forwardRecvUnrecoverableError=" + forwardRecvUnrecoverableError +
               ", forwardRecvEos=" + forwardRecvEos +
               ", forwardDescriptorError=" + forwardDescriptorError +
               ", bytesSentForward=" + bytesSentForward +
               ", bytesReceivedForward=" + bytesReceivedForward +
               "}";
    }

    @Override
    public final boolean equals(Object o)
    {
        // The identity check returns early, so comparing an object with itself skips all
        // twenty-three comparisons.
        if (o == this)
        {
            return true;
        }
        // Any implementation of the parent type qualifies, so an object of another subclass with
        // the same getter values is equal to this one; anything else, including null since
        // instanceof is false for null, falls through to false.
        if (o instanceof NetworkStatsSnapshot.TcpStats)
        {
            NetworkStatsSnapshot.TcpStats that = (NetworkStatsSnapshot.TcpStats) o;
            // The comparisons are joined with &&, so evaluation stops at the first counter that
            // differs; an instance differing only in bytesReceivedForward still runs all
            // twenty-two earlier checks.
            return (this.rstSent == that.getRstSent()) &&
                    (this.rstReceived == that.getRstReceived()) &&
                    (this.finSent == that.getFinSent()) &&
                    (this.finReceivedEstablished == that.getFinReceivedEstablished()) &&
                    (this.finReceivedFinWait2 == that.getFinReceivedFinWait2()) &&
                    (this.finWait2ReceivedOther == that.getFinWait2ReceivedOther()) &&
                    (this.lastAckReceived == that.getLastAckReceived()) &&
                    (this.windowClosed == that.getWindowClosed()) &&
                    (this.windowOpen == that.getWindowOpen()) &&
                    (this.missingSegment == that.getMissingSegment()) &&
                    (this.duplicateSegment == that.getDuplicateSegment()) &&
                    (this.segmentsForwarded == that.getSegmentsForwarded()) &&
                    (this.segmentsReceivedConnecting == that.getSegmentsReceivedConnecting()) &&
                    (this.fullForward == that.getFullForward()) &&
                    (this.partialForward == that.getPartialForward()) &&
                    (this.forwardRecoverableError == that.getForwardRecoverableError()) &&
                    (this.forwardUnrecoverableError == that.getForwardUnrecoverableError()) &&
                    (this.forwardRecvRecoverableError == that.getForwardRecvRecoverableError()) &&
                    (this.forwardRecvUnrecoverableError == that.getForwardRecvUnrecoverableError()) &&
                    (this.forwardRecvEos == that.getForwardRecvEos()) &&
                    (this.forwardDescriptorError == that.getForwardDescriptorError()) &&
                    (this.bytesSentForward == that.getBytesSentForward()) &&
                    (this.bytesReceivedForward == that.getBytesReceivedForward());
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Starting from 1, each counter is folded in by first multiplying the running value by
        // 1000003 and then XORing in the counter's 32-bit fold; overflow in the multiply wraps as
        // Java int arithmetic defines. Because the multiply comes before every field, position
        // matters: the same value in rstSent or in rstReceived contributes differently.
        int h = 1;
        h *= 1000003;
        // The fold XORs a counter's high 32 bits onto its low 32 bits, and the compound assignment
        // keeps only the low 32 bits of the long result; a counter of 5 contributes 5, while 2^32
        // + 3 becomes (2^32 + 3) XOR 1, which narrows to 2.
        h ^= (rstSent ^ (rstSent >>> 32));
        h *= 1000003;
        h ^= (rstReceived ^ (rstReceived >>> 32));
        h *= 1000003;
        h ^= (finSent ^ (finSent >>> 32));
        h *= 1000003;
        h ^= (finReceivedEstablished ^ (finReceivedEstablished >>> 32));
        h *= 1000003;
        h ^= (finReceivedFinWait2 ^ (finReceivedFinWait2 >>> 32));
        h *= 1000003;
        h ^= (finWait2ReceivedOther ^ (finWait2ReceivedOther >>> 32));
        h *= 1000003;
        h ^= (lastAckReceived ^ (lastAckReceived >>> 32));
        h *= 1000003;
        h ^= (windowClosed ^ (windowClosed >>> 32));
        h *= 1000003;
        h ^= (windowOpen ^ (windowOpen >>> 32));
        h *= 1000003;
        h ^= (missingSegment ^ (missingSegment >>> 32));
        h *= 1000003;
        h ^= (duplicateSegment ^ (duplicateSegment >>> 32));
        h *= 1000003;
        h ^= (segmentsForwarded ^ (segmentsForwarded >>> 32));
        h *= 1000003;
        h ^= (segmentsReceivedConnecting ^ (segmentsReceivedConnecting >>> 32));
        h *= 1000003;
        h ^= (fullForward ^ (fullForward >>> 32));
        h *= 1000003;
        h ^= (partialForward ^ (partialForward >>> 32));
        h *= 1000003;
        h ^= (forwardRecoverableError ^ (forwardRecoverableError >>> 32));
        h *= 1000003;
        h ^= (forwardUnrecoverableError ^ (forwardUnrecoverableError >>> 32));
        h *= 1000003;
        h ^= (forwardRecvRecoverableError ^ (forwardRecvRecoverableError >>> 32));
        h *= 1000003;
        h ^= (forwardRecvUnrecoverableError ^ (forwardRecvUnrecoverableError >>> 32));
        h *= 1000003;
        h ^= (forwardRecvEos ^ (forwardRecvEos >>> 32));
        h *= 1000003;
        h ^= (forwardDescriptorError ^ (forwardDescriptorError >>> 32));
        h *= 1000003;
        h ^= (bytesSentForward ^ (bytesSentForward >>> 32));
        h *= 1000003;
        h ^= (bytesReceivedForward ^ (bytesReceivedForward >>> 32));
        // The same twenty-three fields that equals compares feed the hash, so two equal instances
        // of this class produce the same value.
        return h;
    }
}
