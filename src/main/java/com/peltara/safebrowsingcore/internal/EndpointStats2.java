/*
 * Converts per-endpoint statistics of a DNS server to and from a JSON object with Gson: a port and
 * a protocol as ints, and sent and received packet counts as longs. Write emits port, protocol,
 * packets_sent and packets_received in that order. Read accepts them in any order and builds a new
 * EndpointStats2, which passes all four values to SafeBrowsingEndpointStats. The adapter caches an
 * Integer adapter and a Long adapter from its Gson, each fetched on first use and shared by both
 * directions.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class EndpointStats2
        extends SafeBrowsingEndpointStats {
    public EndpointStats2 (int port, int protocol, long packetsSent, long packetsReceived) {
        super(port, protocol, packetsSent, packetsReceived);
    }
    /**
     * Raw TypeAdapter: write casts its argument to
     * ScanStats.DnsStats.DnsServer.DnsServerEndpointStats, so any other type throws
     * ClassCastException.
     */
    public static final class EndpointStatsAdapter
            extends TypeAdapter {
        /**
         * Serves both packet counters. It is null until the first long field is written or read.
         */
        public volatile TypeAdapter<Long> longAdapter;
        /**
         * Serves both port and protocol. It is fetched lazily in the same way as the Long adapter.
         */
        public volatile TypeAdapter<Integer> intAdapter;
        public final Gson gson;
        public EndpointStatsAdapter(Gson gson1) {
            gson = gson1;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            ScanStats.DnsStats.DnsServer.DnsServerEndpointStats dnsServerEndpointStats = (ScanStats.DnsStats.DnsServer.DnsServerEndpointStats)obj;
            // A null endpoint becomes a JSON null, which read turns back into null.
            if(dnsServerEndpointStats == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("port");
            // The port and protocol are written through Gson's Integer adapter with no null check,
            // so they always appear as numbers.
            TypeAdapter<Integer> typeAdapter = intAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Integer.class);
                intAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dnsServerEndpointStats.getPort());
            jsonWriter.name("protocol");
            typeAdapter = intAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Integer.class);
                intAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dnsServerEndpointStats.getProtocol());
            jsonWriter.name("packets_sent");
            // A separate local is needed because the Long adapter has a different type from the
            // Integer adapter used above.
            TypeAdapter<Long> longTypeAdapter = longAdapter;
            if(longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }
            longTypeAdapter.write(jsonWriter, dnsServerEndpointStats.getPacketsSent());
            jsonWriter.name("packets_received");
            longTypeAdapter = longAdapter;
            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(Long.class);
                longAdapter = longTypeAdapter;
            }
            longTypeAdapter.write(jsonWriter, ((ScanStats.DnsStats.DnsServer.DnsServerEndpointStats)dnsServerEndpointStats).getPacketsReceived());
            jsonWriter.endObject();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.DnsStats.Server.EndpointStats)";
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            EndpointStats2 endpointStats;
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                endpointStats = null;
            }
            else {
                jsonReader.beginObject();
                // Missing keys leave their defaults of zero; for example {"port":53} yields port
                // 53, protocol 0 and both counts 0.
                int port = 0;
                int protocol = 0;
                long packetsSent = 0L;
                long packetsReceived = 0L;
                do {
                    if(!jsonReader.hasNext()) {
                        break;
                    }
                    String s = jsonReader.nextName();
                    JsonToken token = jsonReader.peek();
                    // A JSON null value is consumed and skipped. Reading it through the Integer or
                    // Long adapter would return null, and intValue() or longValue() would throw
                    // NullPointerException.
                    if(token == JsonToken.NULL) {
                        jsonReader.nextNull();
                        continue;
                    }
                    // Each case has its own braces, so reusing the local name taInt in two cases
                    // compiles. A repeated key overwrites the earlier value.
                    switch(s) {
                        case "port": {
                            TypeAdapter<Integer> taInt = intAdapter;
                            if(taInt == null) {
                                taInt = gson.getAdapter(Integer.class);
                                this.intAdapter = taInt;
                            }
                            // Gson's Integer adapter reads the number as a Java int, so a port
                            // value too large for an int fails rather than wrapping.
                            port = taInt.read(jsonReader).intValue();
                            break;
                        }
                        case "protocol": {
                            TypeAdapter<Integer> taInt = intAdapter;
                            if(taInt == null) {
                                taInt = gson.getAdapter(Integer.class);
                                this.intAdapter = taInt;
                            }
                            protocol = taInt.read(jsonReader).intValue();
                            break;
                        }
                        case "packets_sent": {
                            TypeAdapter<Long> taPacketsSent = longAdapter;
                            if(taPacketsSent == null) {
                                taPacketsSent = gson.getAdapter(Long.class);
                                longAdapter = taPacketsSent;
                            }
                            packetsSent = taPacketsSent.read(jsonReader).longValue();
                            break;
                        }
                        case "packets_received": {
                            TypeAdapter<Long> taPacketsReceived = longAdapter;
                            if(taPacketsReceived == null) {
                                taPacketsReceived = gson.getAdapter(Long.class);
                                longAdapter = taPacketsReceived;
                            }
                            packetsReceived = taPacketsReceived.read(jsonReader).longValue();
                            break;
                        }
                            default: {
                                // Unknown keys are skipped together with their entire value so
                                // parsing continues at the next name.
                                jsonReader.skipValue();
                                break;
                            }
                        }
                    } while(true);
                // Consumes the closing brace after the loop stops on hasNext false.
                jsonReader.endObject();
                endpointStats = new EndpointStats2(port, protocol, packetsSent, packetsReceived);
                }
                return  endpointStats;
            }
        }
    }
