/*
 * Holds a concrete UDP statistics value with thirteen long counters, and a Gson TypeAdapter that
 * turns it into a flat JSON object with snake_case keys and back. write always emits all thirteen
 * keys in constructor order, and writes JSON null for a null value. read accepts the keys in any
 * order, leaves missing or null ones at 0, skips unknown ones and then builds a UdpStatsImpl.
 * Every field in both directions goes through one Long adapter, fetched from the Gson instance on
 * first use and cached in a volatile field, so the adapter must be built with a Gson that can
 * supply Long.
 */
package com.peltara.safebrowsingcore.internal;

@SuppressWarnings("RedundantThrows")
public final class UdpStatsImpl extends UdpStatsValue {

    /**
     * Thirteen counters in a fixed order. read passes its locals in exactly this order, so
     * swapping two parameters on either side silently swaps the decoded values.
     */
    public UdpStatsImpl(long packetsIntercepted, long icmpUnreachSent, long datagramsSent, long datagramsReceived, long forwardSendError, long forwardRecvErrorRecoverable, long forwardRecvError, long bytesSentForward, long bytesReceivedForward, long unreachableNetwork, long unreachableHost, long unreachableProtocol, long unreachablePort) {
        super(packetsIntercepted, icmpUnreachSent, datagramsSent, datagramsReceived, forwardSendError, forwardRecvErrorRecoverable, forwardRecvError, bytesSentForward, bytesReceivedForward, unreachableNetwork, unreachableHost, unreachableProtocol, unreachablePort);
    }

    @SuppressWarnings("rawtypes")
    public static final class UdpStatsTypeAdapter extends com.google.gson.TypeAdapter {
        public final com.google.gson.Gson gson;

        public UdpStatsTypeAdapter(com.google.gson.Gson gson) {
            this.gson = gson;
        }

        @Override
        public final void write(com.google.gson.stream.JsonWriter out, java.lang.Object object) throws java.io.IOException {
            // The raw TypeAdapter receives Object, so anything other than a
            // NetworkStatsSnapshot.UdpStats throws ClassCastException here.
            NetworkStatsSnapshot.UdpStats value = (NetworkStatsSnapshot.UdpStats) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            // Keys are written in the same order as the constructor parameters, which makes a
            // written object easy to check against the read path. read does not depend on this
            // order.
            out.beginObject();
            out.name("packets_intercepted");
            java.lang.Long PacketsIntercepted = value.getPacketsIntercepted();
            // The first field written fetches the Long adapter from gson and stores it. Every
            // later field and call finds it already set, and a race between threads only repeats
            // the lookup on the same Gson.
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter = this.longAdapter;
            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, PacketsIntercepted);
            // icmp_unreach_sent pairs with getIcmpUnreachSent and is read back into the second
            // constructor argument.
            out.name("icmp_unreach_sent");
            java.lang.Long IcmpUnreachSent = value.getIcmpUnreachSent();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter1 = this.longAdapter;
            if (longTypeAdapter1 == null) {
                longTypeAdapter1 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter1;
            }

            longTypeAdapter1.write(out, IcmpUnreachSent);
            // datagrams_sent and datagrams_received go third and fourth. Each key must stay
            // spelled as in read, or the value is skipped there and comes back as 0.
            out.name("datagrams_sent");
            java.lang.Long DatagramsSent = value.getDatagramsSent();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter2 = this.longAdapter;
            if (longTypeAdapter2 == null) {
                longTypeAdapter2 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter2;
            }

            longTypeAdapter2.write(out, DatagramsSent);
            out.name("datagrams_received");
            java.lang.Long DatagramsReceived = value.getDatagramsReceived();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter3 = this.longAdapter;
            if (longTypeAdapter3 == null) {
                longTypeAdapter3 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter3;
            }

            longTypeAdapter3.write(out, DatagramsReceived);
            // The three forwarding error counters follow: send errors, recoverable receive errors
            // and other receive errors, in positions five to seven.
            out.name("forward_send_error");
            java.lang.Long ForwardSendError = value.getForwardSendError();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter4 = this.longAdapter;
            if (longTypeAdapter4 == null) {
                longTypeAdapter4 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter4;
            }

            longTypeAdapter4.write(out, ForwardSendError);
            // This key begins with the same text as forward_recv_error, but the switch in read
            // compares whole strings, so the two values never mix.
            out.name("forward_recv_error_recoverable");
            java.lang.Long ForwardRecvErrorRecoverable = value.getForwardRecvErrorRecoverable();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter5 = this.longAdapter;
            if (longTypeAdapter5 == null) {
                longTypeAdapter5 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter5;
            }

            longTypeAdapter5.write(out, ForwardRecvErrorRecoverable);
            out.name("forward_recv_error");
            java.lang.Long ForwardRecvError = value.getForwardRecvError();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter6 = this.longAdapter;
            if (longTypeAdapter6 == null) {
                longTypeAdapter6 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter6;
            }

            longTypeAdapter6.write(out, ForwardRecvError);
            // The forward-path byte counters take positions eight and nine. As longs they hold
            // totals beyond the int range.
            out.name("bytes_sent_forward");
            java.lang.Long BytesSentForward = value.getBytesSentForward();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter7 = this.longAdapter;
            if (longTypeAdapter7 == null) {
                longTypeAdapter7 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter7;
            }

            longTypeAdapter7.write(out, BytesSentForward);
            out.name("bytes_received_forward");
            java.lang.Long BytesReceivedForward = value.getBytesReceivedForward();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter8 = this.longAdapter;
            if (longTypeAdapter8 == null) {
                longTypeAdapter8 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter8;
            }

            longTypeAdapter8.write(out, BytesReceivedForward);
            // The four unreachable counters, for network, host, protocol and port, close the
            // object in positions ten to thirteen.
            out.name("unreachable_network");
            java.lang.Long UnreachableNetwork = value.getUnreachableNetwork();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter9 = this.longAdapter;
            if (longTypeAdapter9 == null) {
                longTypeAdapter9 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter9;
            }
            longTypeAdapter9.write(out, UnreachableNetwork);
            out.name("unreachable_host");
            java.lang.Long UnreachableHost = value.getUnreachableHost();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter10 = this.longAdapter;
            if (longTypeAdapter10 == null) {
                longTypeAdapter10 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter10;
            }

            longTypeAdapter10.write(out, UnreachableHost);
            out.name("unreachable_protocol");
            java.lang.Long UnreachableProtocol = value.getUnreachableProtocol();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter11 = this.longAdapter;
            if (longTypeAdapter11 == null) {
                longTypeAdapter11 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter11;
            }

            longTypeAdapter11.write(out, UnreachableProtocol);
            out.name("unreachable_port");
            java.lang.Long UnreachablePort = value.getUnreachablePort();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter12 = this.longAdapter;
            if (longTypeAdapter12 == null) {
                longTypeAdapter12 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter12;
            }

            longTypeAdapter12.write(out, UnreachablePort);
            // Closing the object ends this value, and the caller's writer continues with its next
            // field or element.
            out.endObject();
        }

        @Override
        public final java.lang.Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
            // JSON null at the top gives a null result, mirroring the nullValue that write emits
            // for a null value.
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Each counter starts at 0, which is what any key left out of the JSON, or set to
            // null, decodes to. For example, {"packets_intercepted":7} gives 7 followed by twelve
            // zeros.
            long PacketsIntercepted = 0L;
            long IcmpUnreachSent = 0L;
            long DatagramsSent = 0L;
            long DatagramsReceived = 0L;
            long ForwardSendError = 0L;
            long ForwardRecvErrorRecoverable = 0L;
            long ForwardRecvError = 0L;
            long BytesSentForward = 0L;
            long BytesReceivedForward = 0L;
            long UnreachableNetwork = 0L;
            long UnreachableHost = 0L;
            long UnreachableProtocol = 0L;
            long UnreachablePort = 0L;
            // Loops over each member until the closing brace. Keys may come in any order, and for
            // a duplicate key the last value wins.
            while (in.hasNext()) {
                java.lang.String _name = in.nextName();
                // A null member is consumed and its counter keeps 0. Skipping nextNull would leave
                // the reader on the value, and the next nextName would throw.
                if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                    in.nextNull();
                } else {
                    // Each case reads through the shared cached Long adapter into its own local.
                    // The cases differ only in key and target.
                    switch (_name) {
                        case "packets_intercepted": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter = this.longAdapter;
                            if (longTypeAdapter == null) {
                                longTypeAdapter = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter;
                            }

                            // The adapter returns a Long that is unboxed here. A null never
                            // reaches this point because the peek above handles it.
                            PacketsIntercepted = longTypeAdapter.read(in);
                            break;
                        }
                        case "icmp_unreach_sent": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter1 = this.longAdapter;
                            if (longTypeAdapter1 == null) {
                                longTypeAdapter1 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter1;
                            }

                            IcmpUnreachSent = longTypeAdapter1.read(in);
                            break;
                        }
                        case "datagrams_sent": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter2 = this.longAdapter;
                            if (longTypeAdapter2 == null) {
                                longTypeAdapter2 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter2;
                            }

                            DatagramsSent = longTypeAdapter2.read(in);
                            break;
                        }
                        case "datagrams_received": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter3 = this.longAdapter;
                            if (longTypeAdapter3 == null) {
                                longTypeAdapter3 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter3;
                            }

                            DatagramsReceived = longTypeAdapter3.read(in);
                            break;
                        }
                        case "forward_send_error": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter4 = this.longAdapter;
                            if (longTypeAdapter4 == null) {
                                longTypeAdapter4 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter4;
                            }

                            ForwardSendError = longTypeAdapter4.read(in);
                            break;
                        }
                        case "forward_recv_error_recoverable": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter5 = this.longAdapter;
                            if (longTypeAdapter5 == null) {
                                longTypeAdapter5 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter5;
                            }

                            ForwardRecvErrorRecoverable = longTypeAdapter5.read(in);
                            break;
                        }
                        // Matched only by the exact string, so a value stored under
                        // forward_recv_error_recoverable never lands here.
                        case "forward_recv_error": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter6 = this.longAdapter;
                            if (longTypeAdapter6 == null) {
                                longTypeAdapter6 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter6;
                            }

                            ForwardRecvError = longTypeAdapter6.read(in);
                            break;
                        }
                        // The byte totals go through the same Long adapter as the packet counts,
                        // with no unit conversion.
                        case "bytes_sent_forward": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter7 = this.longAdapter;
                            if (longTypeAdapter7 == null) {
                                longTypeAdapter7 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter7;
                            }

                            BytesSentForward = longTypeAdapter7.read(in);
                            break;
                        }
                        case "bytes_received_forward": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter8 = this.longAdapter;
                            if (longTypeAdapter8 == null) {
                                longTypeAdapter8 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter8;
                            }

                            BytesReceivedForward = longTypeAdapter8.read(in);
                            break;
                        }
                        // The four unreachable counters fill the last four constructor arguments
                        // in the order network, host, protocol, port.
                        case "unreachable_network": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter9 = this.longAdapter;
                            if (longTypeAdapter9 == null) {
                                longTypeAdapter9 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter9;
                            }

                            UnreachableNetwork = longTypeAdapter9.read(in);
                            break;
                        }
                        case "unreachable_host": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter10 = this.longAdapter;
                            if (longTypeAdapter10 == null) {
                                longTypeAdapter10 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter10;
                            }

                            UnreachableHost = longTypeAdapter10.read(in);
                            break;
                        }
                        case "unreachable_protocol": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter11 = this.longAdapter;
                            if (longTypeAdapter11 == null) {
                                longTypeAdapter11 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter11;
                            }

                            UnreachableProtocol = longTypeAdapter11.read(in);
                            break;
                        }
                        case "unreachable_port": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter12 = this.longAdapter;
                            if (longTypeAdapter12 == null) {
                                longTypeAdapter12 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter12;
                            }

                            UnreachablePort = longTypeAdapter12.read(in);
                            break;
                        }
                        default:
                            // Any other key is skipped together with its whole value, nested
                            // arrays or objects included, so added fields from a newer writer do
                            // not break reading.
                            in.skipValue();
                            break;
                    }
                }
            }
            // Consumes the closing brace so the enclosing reader can go on with the next token.
            in.endObject();
            // Arguments go in constructor order. For example, an object holding only
            // "unreachable_port":3 produces twelve zeros followed by 3.
            return new UdpStatsImpl(PacketsIntercepted, IcmpUnreachSent, DatagramsSent, DatagramsReceived, ForwardSendError, ForwardRecvErrorRecoverable, ForwardRecvError, BytesSentForward, BytesReceivedForward, UnreachableNetwork, UnreachableHost, UnreachableProtocol, UnreachablePort);
        }

        @Override
        public final java.lang.String toString() {
            // Fixed label shown when the adapter is printed.
            return "TypeAdapter(SafeBrowsingNetworkStatistics.UdpStats)";
        }

        /**
         * Volatile, so an adapter cached by one thread is visible to others. It is null until the
         * first field is written or read.
         */
        public volatile com.google.gson.TypeAdapter<java.lang.Long> longAdapter;
    }
}
