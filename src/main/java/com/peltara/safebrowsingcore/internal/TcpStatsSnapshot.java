/*
 * Gives TcpStats a constructible form holding twenty-three long counters, plus a Gson TypeAdapter
 * that maps them to and from one flat JSON object with snake_case keys. write reads each counter
 * through its getter on a SafeBrowsingNetworkStatistics.TcpStats and hands it to a Long adapter;
 * read gathers values by key into local longs and calls the snapshot constructor once the object
 * closes. The two methods are tied together only by the key strings and by the cached longAdapter
 * field, which whichever runs first fills. Nothing else is kept between calls, so one adapter
 * instance can serve many reads and writes in turn.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds no state or behaviour beyond a public constructor; every counter is held by TcpStats.
 */
public final class TcpStatsSnapshot extends TcpStats {
    /**
     * Forwards all twenty-three counters to TcpStats by position. Because every parameter is a
     * long, swapping two of them, for example finReceivedFinWait2 and finWait2ReceivedOther, still
     * compiles but stores each value under the wrong counter, so this order must stay in step with
     * the superclass constructor and with the call at the end of read.
     */
    public TcpStatsSnapshot(long rstSent, long rstReceived, long finSent, long finReceivedEstablished, long finReceivedFinWait2, long finWait2ReceivedOther, long lastAckReceived, long windowClosed, long windowOpen, long missingSegment, long duplicateSegment, long segmentsForwarded, long segmentsReceivedConnecting, long fullForward, long partialForward, long forwardRecoverableError, long forwardUnrecoverableError, long forwardRecvRecoverableError, long forwardRecvUnrecoverableError, long forwardRecvEos, long forwardDescriptorError, long bytesSentForward, long bytesReceivedForward) {
        super(rstSent, rstReceived, finSent, finReceivedEstablished, finReceivedFinWait2, finWait2ReceivedOther, lastAckReceived, windowClosed, windowOpen, missingSegment, duplicateSegment, segmentsForwarded, segmentsReceivedConnecting, fullForward, partialForward, forwardRecoverableError, forwardUnrecoverableError, forwardRecvRecoverableError, forwardRecvUnrecoverableError, forwardRecvEos, forwardDescriptorError, bytesSentForward, bytesReceivedForward);
    }

    /**
     * Extends the raw TypeAdapter, so it is typed as handling Object; write performs its own cast,
     * and read's result is a TcpStatsSnapshot only by what its code returns, not by its signature.
     */
    public static final class TcpStatsTypeAdapter extends TypeAdapter {
        // Resolved lazily from the Gson instance on first use
        public volatile TypeAdapter<Long> longAdapter;
        /**
         * Gson instance asked for the Long adapter; kept for the adapter's lifetime but used only
         * while longAdapter is still null.
         */
        public final Gson gson;

        /**
         * Takes the Gson whose Long adapter will serialize every counter; no lookup happens until
         * the first write or read.
         */
        public TcpStatsTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final void write(JsonWriter out, Object o) throws IOException {
            // Any non-null argument that is not a TcpStats fails this cast with ClassCastException
            // before anything is written; null passes and becomes a JSON null.
            SafeBrowsingNetworkStatistics.TcpStats value = (SafeBrowsingNetworkStatistics.TcpStats) o;
            if (value == null) {
                out.nullValue();
                return;
            }
            // From here the writer is inside an open object; if a getter or the Long adapter
            // throws part-way, the method exits with the object unclosed and the earlier keys
            // already sent to out.
            out.beginObject();
            out.name("rst_sent");
            // Cached lookup used before every value: read the volatile field into a local once,
            // fall back to gson.getAdapter only when it is null, and store the result so the
            // remaining twenty-two keys and later calls skip the lookup. Concurrent first calls
            // may each do the lookup; each stores and uses its own result.
            TypeAdapter<Long> long_adapter = this.longAdapter;
            if (long_adapter == null) {
                long_adapter = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter;
            }
            // With Gson's built-in Long adapter, a counter of 7 is emitted as "rst_sent":7.
            long_adapter.write(out, value.getRstSent());
            out.name("rst_received");
            TypeAdapter<Long> long_adapter2 = this.longAdapter;
            if (long_adapter2 == null) {
                long_adapter2 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter2;
            }
            long_adapter2.write(out, value.getRstReceived());
            out.name("fin_sent");
            TypeAdapter<Long> long_adapter3 = this.longAdapter;
            if (long_adapter3 == null) {
                long_adapter3 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter3;
            }
            long_adapter3.write(out, value.getFinSent());
            out.name("fin_received_established");
            TypeAdapter<Long> long_adapter4 = this.longAdapter;
            if (long_adapter4 == null) {
                long_adapter4 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter4;
            }
            long_adapter4.write(out, value.getFinReceivedEstablished());
            // fin_received_fin_wait2 and the next key fin_wait2_received_other differ only in word
            // order; each is paired with its own getter here and its own case in read, so a copy
            // slip between them would silently move a count from one counter to the other on a
            // write and read back.
            out.name("fin_received_fin_wait2");
            TypeAdapter<Long> long_adapter5 = this.longAdapter;
            if (long_adapter5 == null) {
                long_adapter5 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter5;
            }
            long_adapter5.write(out, value.getFinReceivedFinWait2());
            out.name("fin_wait2_received_other");
            TypeAdapter<Long> long_adapter6 = this.longAdapter;
            if (long_adapter6 == null) {
                long_adapter6 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter6;
            }
            long_adapter6.write(out, value.getFinWait2ReceivedOther());
            out.name("last_ack_received");
            TypeAdapter<Long> long_adapter7 = this.longAdapter;
            if (long_adapter7 == null) {
                long_adapter7 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter7;
            }
            long_adapter7.write(out, value.getLastAckReceived());
            out.name("window_closed");
            TypeAdapter<Long> long_adapter8 = this.longAdapter;
            if (long_adapter8 == null) {
                long_adapter8 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter8;
            }
            long_adapter8.write(out, value.getWindowClosed());
            out.name("window_open");
            TypeAdapter<Long> long_adapter9 = this.longAdapter;
            if (long_adapter9 == null) {
                long_adapter9 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter9;
            }
            long_adapter9.write(out, value.getWindowOpen());
            out.name("missing_segment");
            TypeAdapter<Long> long_adapter10 = this.longAdapter;
            if (long_adapter10 == null) {
                long_adapter10 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter10;
            }
            long_adapter10.write(out, value.getMissingSegment());
            out.name("duplicate_segment");
            TypeAdapter<Long> long_adapter11 = this.longAdapter;
            if (long_adapter11 == null) {
                long_adapter11 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter11;
            }
            long_adapter11.write(out, value.getDuplicateSegment());
            out.name("segments_forwarded");
            TypeAdapter<Long> long_adapter12 = this.longAdapter;
            if (long_adapter12 == null) {
                long_adapter12 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter12;
            }
            long_adapter12.write(out, value.getSegmentsForwarded());
            out.name("segments_received_connecting");
            TypeAdapter<Long> long_adapter13 = this.longAdapter;
            if (long_adapter13 == null) {
                long_adapter13 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter13;
            }
            long_adapter13.write(out, value.getSegmentsReceivedConnecting());
            out.name("full_forward");
            TypeAdapter<Long> long_adapter14 = this.longAdapter;
            if (long_adapter14 == null) {
                long_adapter14 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter14;
            }
            long_adapter14.write(out, value.getFullForward());
            out.name("partial_forward");
            TypeAdapter<Long> long_adapter15 = this.longAdapter;
            if (long_adapter15 == null) {
                long_adapter15 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter15;
            }
            long_adapter15.write(out, value.getPartialForward());
            out.name("forward_recoverable_error");
            TypeAdapter<Long> long_adapter16 = this.longAdapter;
            if (long_adapter16 == null) {
                long_adapter16 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter16;
            }
            // Recoverable and unrecoverable error counts go out as separate keys and read keeps
            // them separate, so the JSON holds no combined total.
            long_adapter16.write(out, value.getForwardRecoverableError());
            out.name("forward_unrecoverable_error");
            TypeAdapter<Long> long_adapter17 = this.longAdapter;
            if (long_adapter17 == null) {
                long_adapter17 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter17;
            }
            long_adapter17.write(out, value.getForwardUnrecoverableError());
            out.name("forward_recv_recoverable_error");
            TypeAdapter<Long> long_adapter18 = this.longAdapter;
            if (long_adapter18 == null) {
                long_adapter18 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter18;
            }
            long_adapter18.write(out, value.getForwardRecvRecoverableError());
            out.name("forward_recv_unrecoverable_error");
            TypeAdapter<Long> long_adapter19 = this.longAdapter;
            if (long_adapter19 == null) {
                long_adapter19 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter19;
            }
            long_adapter19.write(out, value.getForwardRecvUnrecoverableError());
            out.name("forward_recv_eos");
            TypeAdapter<Long> long_adapter20 = this.longAdapter;
            if (long_adapter20 == null) {
                long_adapter20 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter20;
            }
            long_adapter20.write(out, value.getForwardRecvEos());
            out.name("forward_descriptor_error");
            TypeAdapter<Long> long_adapter21 = this.longAdapter;
            if (long_adapter21 == null) {
                long_adapter21 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter21;
            }
            long_adapter21.write(out, value.getForwardDescriptorError());
            // The byte totals come last, but their position has no effect on reading, since read
            // dispatches by key name.
            out.name("bytes_sent_forward");
            TypeAdapter<Long> long_adapter22 = this.longAdapter;
            if (long_adapter22 == null) {
                long_adapter22 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter22;
            }
            long_adapter22.write(out, value.getBytesSentForward());
            out.name("bytes_received_forward");
            TypeAdapter<Long> long_adapter23 = this.longAdapter;
            if (long_adapter23 == null) {
                long_adapter23 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter23;
            }
            long_adapter23.write(out, value.getBytesReceivedForward());
            // The object is closed only after all twenty-three keys, so every completed write
            // contains every counter, including those that are 0.
            out.endObject();
        }

        @Override
        public final Object read(JsonReader in) throws IOException {
            // A bare JSON null, as write produces for a null value, reads back as null, keeping it
            // distinct from a snapshot whose counters are all 0.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // beginObject throws IllegalStateException if the next token is anything else, for
            // instance an array or a number, so malformed input aborts before any counter is set.
            in.beginObject();
            // Defaults for every counter: a key that never appears, or appears with a null value,
            // leaves its counter at 0, so an empty object {} yields a TcpStatsSnapshot with all
            // twenty-three counters at 0.
            long rstSent = 0;
            long rstReceived = 0;
            long finSent = 0;
            long finReceivedEstablished = 0;
            long finReceivedFinWait2 = 0;
            long finWait2ReceivedOther = 0;
            long lastAckReceived = 0;
            long windowClosed = 0;
            long windowOpen = 0;
            long missingSegment = 0;
            long duplicateSegment = 0;
            long segmentsForwarded = 0;
            long segmentsReceivedConnecting = 0;
            long fullForward = 0;
            long partialForward = 0;
            long forwardRecoverableError = 0;
            long forwardUnrecoverableError = 0;
            long forwardRecvRecoverableError = 0;
            long forwardRecvUnrecoverableError = 0;
            long forwardRecvEos = 0;
            long forwardDescriptorError = 0;
            long bytesSentForward = 0;
            long bytesReceivedForward = 0;
            // Handles one key per iteration in input order, so the JSON need not follow write's
            // order, and a repeated key overwrites the earlier value. Example:
            // {"window_open":3,"rst_sent":2,"window_open":4,"note":"x"} sets rstSent to 2 and
            // windowOpen to 4, skips note, and leaves the other twenty-one counters at 0.
            while (in.hasNext()) {
                // The name has to be consumed before peeking, because until then the reader is
                // positioned on the name rather than on its value.
                String name = in.nextName();
                // Null values are consumed before the switch, whatever the key, so the Long
                // adapter never reads a JSON null and the Long unboxed into a primitive long below
                // never comes from one.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    // Declared inside the loop body, so it starts unset for each key; only the
                    // shared field carries the adapter from one key, and one call, to the next.
                    TypeAdapter<Long> long_adapter;
                    switch (name) {
                        case "rst_sent":
                            // The same cache check as in write; whichever method runs first fills
                            // longAdapter, and the other then finds it already set.
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            // With Gson's built-in Long adapter, a value that is not a valid long,
                            // such as "abc" or 1.5, throws and aborts the entire read rather than
                            // leaving this counter at 0.
                            rstSent = long_adapter.read(in);
                            break;
                        case "rst_received":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            rstReceived = long_adapter.read(in);
                            break;
                        case "fin_sent":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            finSent = long_adapter.read(in);
                            break;
                        case "fin_received_established":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            finReceivedEstablished = long_adapter.read(in);
                            break;
                        // Case labels must be spelled exactly as the keys in write; a mismatch
                        // does not fail, it sends the value to the default branch and the counter
                        // reads back as 0.
                        case "fin_received_fin_wait2":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            finReceivedFinWait2 = long_adapter.read(in);
                            break;
                        case "fin_wait2_received_other":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            finWait2ReceivedOther = long_adapter.read(in);
                            break;
                        case "last_ack_received":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            lastAckReceived = long_adapter.read(in);
                            break;
                        case "window_closed":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            windowClosed = long_adapter.read(in);
                            break;
                        case "window_open":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            windowOpen = long_adapter.read(in);
                            break;
                        case "missing_segment":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            missingSegment = long_adapter.read(in);
                            break;
                        case "duplicate_segment":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            duplicateSegment = long_adapter.read(in);
                            break;
                        case "segments_forwarded":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            segmentsForwarded = long_adapter.read(in);
                            break;
                        case "segments_received_connecting":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            segmentsReceivedConnecting = long_adapter.read(in);
                            break;
                        case "full_forward":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            fullForward = long_adapter.read(in);
                            break;
                        case "partial_forward":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            partialForward = long_adapter.read(in);
                            break;
                        case "forward_recoverable_error":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            forwardRecoverableError = long_adapter.read(in);
                            break;
                        case "forward_unrecoverable_error":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            forwardUnrecoverableError = long_adapter.read(in);
                            break;
                        case "forward_recv_recoverable_error":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            forwardRecvRecoverableError = long_adapter.read(in);
                            break;
                        case "forward_recv_unrecoverable_error":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            forwardRecvUnrecoverableError = long_adapter.read(in);
                            break;
                        case "forward_recv_eos":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            forwardRecvEos = long_adapter.read(in);
                            break;
                        case "forward_descriptor_error":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            forwardDescriptorError = long_adapter.read(in);
                            break;
                        case "bytes_sent_forward":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            bytesSentForward = long_adapter.read(in);
                            break;
                        case "bytes_received_forward":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            bytesReceivedForward = long_adapter.read(in);
                            break;
                        // Any key not listed above is skipped together with its full value, nested
                        // arrays and objects included, so extra keys do not stop the remaining
                        // counters from being read.
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            // The loop ends only when hasNext reports no further keys; consuming the closing brace
            // leaves the reader just after this object for the caller.
            in.endObject();
            // Arguments follow the constructor's order exactly; adding a counter means changing
            // this call, the constructor signature, a key in write and a case in the switch
            // together.
            return new TcpStatsSnapshot(rstSent, rstReceived, finSent, finReceivedEstablished, finReceivedFinWait2, finWait2ReceivedOther, lastAckReceived, windowClosed, windowOpen, missingSegment, duplicateSegment, segmentsForwarded, segmentsReceivedConnecting, fullForward, partialForward, forwardRecoverableError, forwardUnrecoverableError, forwardRecvRecoverableError, forwardRecvUnrecoverableError, forwardRecvEos, forwardDescriptorError, bytesSentForward, bytesReceivedForward);
        }

        /**
         * Fixed label naming the type this adapter handles, shown whenever the adapter itself is
         * printed.
         */
        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.TcpStats)";
        }
    }
}
