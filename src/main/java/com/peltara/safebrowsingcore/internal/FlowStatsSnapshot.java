/*
 * Gives FlowStats a constructible form and a Gson TypeAdapter that maps its ten flow counters to
 * and from one flat JSON object with snake_case keys. write takes any
 * SafeBrowsingNetworkStatistics.FlowStats and emits one key per counter in a fixed order, passing
 * each number to a Long adapter from the supplied Gson. read walks the object's keys in whatever
 * order they arrive, collects the values into local longs and builds a FlowStatsSnapshot once the
 * object closes. Both methods share the cached longAdapter field, so the Gson lookup normally
 * happens once and is then reused by every later key and call.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds only a public constructor; all ten counters are held by FlowStats itself.
 */
public final class FlowStatsSnapshot extends FlowStats {
    /**
     * Passes the counters to FlowStats by position. Because every parameter is a long, swapping
     * two of them, such as udpFlowsPortBlocked and tcpFlowsPortBlocked, still compiles but stores
     * each value under the other counter, so this order must stay in step with the superclass
     * constructor and with the call at the end of read.
     */
    public FlowStatsSnapshot(long tcpFlowsCreated, long udpFlowsCreated, long maxConcurrentTcpFlows, long maxConcurrentUdpFlows, long tcpFlowsTimedOut, long udpFlowsTimedOut, long bytesSentTunnel, long bytesReceivedTunnel, long udpFlowsPortBlocked, long tcpFlowsPortBlocked) {
        super(tcpFlowsCreated, udpFlowsCreated, maxConcurrentTcpFlows, maxConcurrentUdpFlows, tcpFlowsTimedOut, udpFlowsTimedOut, bytesSentTunnel, bytesReceivedTunnel, udpFlowsPortBlocked, tcpFlowsPortBlocked);
    }

    /**
     * Extends the raw TypeAdapter, so write receives Object and read returns Object; there is no
     * compile-time type check, and write does its own cast.
     */
    public static final class FlowStatsTypeAdapter extends TypeAdapter {
        // Resolved lazily from the Gson instance on first use
        public volatile TypeAdapter<Long> longAdapter;
        /**
         * Source of the Long adapter; consulted only while longAdapter is still null.
         */
        public final Gson gson;

        public FlowStatsTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final void write(JsonWriter out, Object o) throws IOException {
            // A non-null argument that is not a FlowStats fails this cast with ClassCastException
            // before anything is written; null passes the cast and is written as JSON null.
            SafeBrowsingNetworkStatistics.FlowStats value = (SafeBrowsingNetworkStatistics.FlowStats) o;
            if (value == null) {
                out.nullValue();
                return;
            }
            // Keys are emitted in a fixed order, tcp_flows_created first and
            // tcp_flows_port_blocked last, and every counter is written even when it is 0; read
            // does not depend on this order.
            out.beginObject();
            out.name("tcp_flows_created");
            // Each key repeats the same check: read the volatile field once into a local, call
            // gson.getAdapter only if it is null, and store the result so the remaining keys and
            // later calls skip the lookup. Threads racing on the first call may each do the
            // lookup, and each then uses the adapter it fetched.
            TypeAdapter<Long> long_adapter = this.longAdapter;
            if (long_adapter == null) {
                long_adapter = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter;
            }
            // With Gson's built-in Long adapter, a FlowStats reporting 5 here produces
            // "tcp_flows_created":5 in the output.
            long_adapter.write(out, value.getTcpFlowsCreated());
            out.name("udp_flows_created");
            TypeAdapter<Long> long_adapter2 = this.longAdapter;
            if (long_adapter2 == null) {
                long_adapter2 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter2;
            }
            long_adapter2.write(out, value.getUdpFlowsCreated());
            out.name("max_concurrent_tcp_flows");
            TypeAdapter<Long> long_adapter3 = this.longAdapter;
            if (long_adapter3 == null) {
                long_adapter3 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter3;
            }
            long_adapter3.write(out, value.getMaxConcurrentTcpFlows());
            out.name("max_concurrent_udp_flows");
            TypeAdapter<Long> long_adapter4 = this.longAdapter;
            if (long_adapter4 == null) {
                long_adapter4 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter4;
            }
            long_adapter4.write(out, value.getMaxConcurrentUdpFlows());
            out.name("tcp_flows_timed_out");
            TypeAdapter<Long> long_adapter5 = this.longAdapter;
            if (long_adapter5 == null) {
                long_adapter5 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter5;
            }
            long_adapter5.write(out, value.getTcpFlowsTimedOut());
            out.name("udp_flows_timed_out");
            TypeAdapter<Long> long_adapter6 = this.longAdapter;
            if (long_adapter6 == null) {
                long_adapter6 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter6;
            }
            long_adapter6.write(out, value.getUdpFlowsTimedOut());
            out.name("bytes_sent_tunnel");
            TypeAdapter<Long> long_adapter7 = this.longAdapter;
            if (long_adapter7 == null) {
                long_adapter7 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter7;
            }
            long_adapter7.write(out, value.getBytesSentTunnel());
            out.name("bytes_received_tunnel");
            TypeAdapter<Long> long_adapter8 = this.longAdapter;
            if (long_adapter8 == null) {
                long_adapter8 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter8;
            }
            long_adapter8.write(out, value.getBytesReceivedTunnel());
            out.name("udp_flows_port_blocked");
            TypeAdapter<Long> long_adapter9 = this.longAdapter;
            if (long_adapter9 == null) {
                long_adapter9 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter9;
            }
            long_adapter9.write(out, value.getUdpFlowsPortBlocked());
            out.name("tcp_flows_port_blocked");
            TypeAdapter<Long> long_adapter10 = this.longAdapter;
            if (long_adapter10 == null) {
                long_adapter10 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter10;
            }
            long_adapter10.write(out, value.getTcpFlowsPortBlocked());
            out.endObject();
        }

        @Override
        public final Object read(JsonReader in) throws IOException {
            // A bare JSON null, as write produces for a null value, reads back as null rather than
            // as a snapshot whose counters are all 0.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // beginObject throws IllegalStateException if the next token is anything else, such as
            // an array or a number, so malformed input aborts before any counter is set.
            in.beginObject();
            // Every counter starts at 0, so a key that is absent, or present with a null value,
            // leaves that counter at 0 in the result; an empty object {} yields ten zeros.
            long tcpFlowsCreated = 0;
            long udpFlowsCreated = 0;
            long maxConcurrentTcpFlows = 0;
            long maxConcurrentUdpFlows = 0;
            long tcpFlowsTimedOut = 0;
            long udpFlowsTimedOut = 0;
            long bytesSentTunnel = 0;
            long bytesReceivedTunnel = 0;
            long udpFlowsPortBlocked = 0;
            long tcpFlowsPortBlocked = 0;
            // Keys are handled one per iteration in input order, and a repeated key overwrites the
            // earlier value. Example:
            // {"tcp_flows_created":5,"udp_flows_created":null,"extra":[1,2]} sets tcpFlowsCreated
            // to 5, leaves udpFlowsCreated at 0, skips extra, and leaves the other eight counters
            // at 0.
            while (in.hasNext()) {
                String name = in.nextName();
                // A null value is consumed here before the switch, whatever the key, so the Long
                // returned below and unboxed into a primitive long never comes from a JSON null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    TypeAdapter<Long> long_adapter;
                    switch (name) {
                        case "tcp_flows_created":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            // Gson's built-in Long adapter throws on a value it cannot parse as a
                            // long, which aborts the whole read instead of leaving this counter at
                            // 0.
                            tcpFlowsCreated = long_adapter.read(in);
                            break;
                        case "udp_flows_created":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            udpFlowsCreated = long_adapter.read(in);
                            break;
                        case "max_concurrent_tcp_flows":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            maxConcurrentTcpFlows = long_adapter.read(in);
                            break;
                        case "max_concurrent_udp_flows":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            maxConcurrentUdpFlows = long_adapter.read(in);
                            break;
                        case "tcp_flows_timed_out":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            tcpFlowsTimedOut = long_adapter.read(in);
                            break;
                        case "udp_flows_timed_out":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            udpFlowsTimedOut = long_adapter.read(in);
                            break;
                        case "bytes_sent_tunnel":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            bytesSentTunnel = long_adapter.read(in);
                            break;
                        case "bytes_received_tunnel":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            bytesReceivedTunnel = long_adapter.read(in);
                            break;
                        case "udp_flows_port_blocked":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            udpFlowsPortBlocked = long_adapter.read(in);
                            break;
                        case "tcp_flows_port_blocked":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            tcpFlowsPortBlocked = long_adapter.read(in);
                            break;
                        // Any unlisted key is skipped together with its whole value, nested arrays
                        // or objects included, so extra keys do not stop the remaining counters
                        // from being read.
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            // Reached only once hasNext reports no more keys; consuming the closing brace leaves
            // the reader just after this object for the caller.
            in.endObject();
            // Every non-null result is a FlowStatsSnapshot, whatever FlowStats subtype was
            // written; the arguments follow the constructor's order, with the port-blocked
            // counters udp before tcp.
            return new FlowStatsSnapshot(tcpFlowsCreated, udpFlowsCreated, maxConcurrentTcpFlows, maxConcurrentUdpFlows, tcpFlowsTimedOut, udpFlowsTimedOut, bytesSentTunnel, bytesReceivedTunnel, udpFlowsPortBlocked, tcpFlowsPortBlocked);
        }

        /**
         * Fixed label naming the handled type, shown whenever the adapter itself is printed.
         */
        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.FlowStats)";
        }
    }
}
