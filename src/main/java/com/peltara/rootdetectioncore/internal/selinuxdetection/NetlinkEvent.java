package com.peltara.rootdetectioncore.internal.selinuxdetection;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base type for one parsed SELinux netlink message; parse() returns a SetenforceEvent, a
 * PolicyloadEvent or null.
 */
public abstract class NetlinkEvent {

    public static final Logger LOG = LoggerFactory.getLogger(NetlinkEvent.class.getName());

    /**
     * Try to parse a netlink event from the supplied buffer.
     *
     * <p>The buffer's position is advanced past the data that was consumed.
     *
     * @param buffer the buffer to parse event from
     * @return the parsed event, or null if no SELinux event could be parsed
     * @throws NetlinkParseException if no netlink message header could be read
     */
    public static NetlinkEvent parse(final ByteBuffer buffer)
            throws NetlinkParseException {
        // A null header means fewer than 16 bytes remained or the declared length was below the
        // header size. The caller then discards the rest of the buffer.
        final NlMsgHdr header = NlMsgHdr.read(buffer);
        if (header == null) {
            throw new NetlinkParseException(
                    "Failed to pase ByteBuffer, size: " + buffer.remaining());
        }

        // The payload size is the declared length rounded up to 4 bytes, minus the header. For
        // example, a length of 20 gives 4 and a length of 17 gives 20 - 16 = 4. A length near
        // Integer.MAX_VALUE overflows to a negative value, which the next check rejects.
        int payloadLength = NLMSG_ALIGN(header.length) - SIZEOF_NLMSGHDR;
        // Moving the position to the limit ends the caller's inner loop, so a bad length cannot
        // make it spin or read into the next message.
        if (payloadLength < 0 || payloadLength > buffer.remaining()) {
            LOG.info(
                    "[root-detection] Malformed buffer, pretending the buffer was consumed,"
                            + " payloadLength={}",
                    payloadLength);
            ((Buffer) buffer).position(buffer.limit());
            return null;
        }

        // Only types 16 and 17 are decoded. Every other type is skipped by its aligned payload so
        // the next header starts in the right place.
        switch (header.type) {
            case NLMSG_SETENFORCE:
                NlMsgSetenforce setenforce = NlMsgSetenforce.read(buffer);
                if (setenforce != null) {
                    SetenforceEvent setenforceEvent = new SetenforceEvent();
                    setenforceEvent.setenforce = setenforce;
                    return setenforceEvent;
                }
                break;
            case NLMSG_POLICYLOAD:
                NlMsgPolicyload policyload = NlMsgPolicyload.read(buffer);
                if (policyload != null) {
                    PolicyloadEvent policyloadEvent = new PolicyloadEvent();
                    policyloadEvent.policyload = policyload;
                    return policyloadEvent;
                }
                break;
            default:
                // Types up to 15 are reported as control messages and all others as non-control;
                // either way the payload is skipped.
                final String messageClass =
                        (header.type <= NLMSG_MAX_CONTROL_TYPE) ? "control" : "non-control";
                LOG.info(
                        "[root-detection] Netlink {} message, nlmsg_type: {}",
                        messageClass,
                        header.type);
                ((Buffer) buffer).position(buffer.position() + payloadLength);
        }

        // Also reached when a known type has fewer than 4 payload bytes left. The header has
        // already been consumed.
        return null;
    }

    /**
     * Rounds up to the next multiple of 4, for example 17 becomes 20. Zero and negative inputs
     * give 0.
     */
    private static int NLMSG_ALIGN(int x) {
        return x <= 0 ? 0 : ((x + 3) / 4 * 4);
    }

    private static final int NLMSG_SETENFORCE = 16;
    private static final int NLMSG_POLICYLOAD = 17;

    /** Message types up to this value are netlink control messages. */
    private static final int NLMSG_MAX_CONTROL_TYPE = 15;

    /**
     * 4 + 2 + 2 + 4 + 4 bytes, matching the fields read in NlMsgHdr.read.
     */
    private static final int SIZEOF_NLMSGHDR = 16; // Netlink message header size

    /** Parsed setenforce message from the monitor socket */
    public static final class SetenforceEvent extends NetlinkEvent {
        /** Parsed setenforce */
        public NlMsgSetenforce setenforce;
    }

    /** Parsed policyload message from the monitor socket */
    public static final class PolicyloadEvent extends NetlinkEvent {
        /** Parsed policyload */
        public NlMsgPolicyload policyload;
    }

    public static final class NetlinkParseException extends IOException {
        public NetlinkParseException(final String message) {
            super(message);
        }
    }

    /** Netlink message header. */
    public static final class NlMsgHdr {
        public int length; // Length of netlink message including this header, in bytes, int32
        public short type; // Netlink message type, uint16
        public short flags; // Netlink message flags, uint16
        public int seq; // Sequence number, int32
        public int pid; // Process ID, int32

        public static NlMsgHdr read(ByteBuffer buf) {
            // When this returns null the buffer position is unchanged. Past this check exactly 16
            // bytes are consumed, even if the length check below then fails.
            if (buf == null || buf.remaining() < SIZEOF_NLMSGHDR) {
                return null;
            }

            NlMsgHdr hdr = new NlMsgHdr();
            hdr.length = buf.getInt();
            hdr.type = buf.getShort();
            hdr.flags = buf.getShort();
            hdr.seq = buf.getInt();
            hdr.pid = buf.getInt();

            // The length counts the header itself, so any value under 16 cannot describe a valid
            // message.
            if (hdr.length < SIZEOF_NLMSGHDR) {
                LOG.info("[root-detection] NlMsgHdr is malformed");
                return null;
            }

            return hdr;
        }

        @Override
        public final String toString() {
            return new StringBuilder("StructNlMsgHdr{ ")
                    .append("mNlmsgLen=")
                    .append(this.length)
                    .append(", mNlmsgType=")
                    .append(this.type)
                    .append(", mNlmsgFlags={0x")
                    .append(Integer.toHexString(this.flags))
                    .append(", mNlmsgSeq={")
                    .append(this.seq)
                    .append(", mNlmsgPid={")
                    .append(this.pid)
                    .append("}")
                    .toString();
        }
    }

    /** Netlink NLMSG_SETENFORCE message. */
    public static final class NlMsgSetenforce {
        public int enforced; // uint32

        /**
         * Consumes 4 bytes only when at least 4 remain, otherwise returns null and leaves the
         * position as it was.
         */
        public static NlMsgSetenforce read(ByteBuffer buf) {
            if (buf.remaining() < Integer.BYTES) {
                return null;
            }
            NlMsgSetenforce resp = new NlMsgSetenforce();
            resp.enforced = buf.getInt();

            return resp;
        }

        @Override
        public final String toString() {
            return "StructNlMsgSetenforce{mEnforced=" + this.enforced + "}";
        }
    }

    /** Netlink NLMSG_POLICYLOAD message. */
    public static final class NlMsgPolicyload {
        public int seqno; // uint32

        public static NlMsgPolicyload read(ByteBuffer buf) {
            if (buf.remaining() < Integer.BYTES) {
                return null;
            }
            NlMsgPolicyload resp = new NlMsgPolicyload();
            resp.seqno = buf.getInt();

            return resp;
        }

        @Override
        public final String toString() {
            return "StructNlMsgPolicyload{mSeqno=" + this.seqno + "}";
        }
    }
}
