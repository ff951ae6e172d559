/*
 * Converts a whole network scan statistics record to and from a JSON object with Gson. The record
 * has start and end times as longs and seven nested statistics groups: TCP, UDP, flow, HTTP, TLS,
 * DNS and dispatcher. The adapter writes only the two times itself. Each nested group goes to
 * whatever adapter Gson resolves for that ScanStats type, so their field layout is decided by
 * those adapters. Read gathers the values in any key order and builds a new
 * SafeBrowsingNetworkStatistics2, which forwards all nine values to SafeBrowsingNetworkStatistics.
 * Every delegate adapter is fetched on first use and cached in its own volatile field, which write
 * and read share.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SafeBrowsingNetworkStatistics2
        extends SafeBrowsingNetworkStatistics {
    public SafeBrowsingNetworkStatistics2(long startTime, long endTime, ScanStats.TcpStats tcpStats, ScanStats.UdpStats udpStats, ScanStats.FlowStats flowStats, ScanStats.HttpStats httpStats, ScanStats.TlsStats tlsStats, ScanStats.DnsStats dnsStats, ScanStats.DispatcherStats dispatcherStats)
    {
        super(startTime, endTime, tcpStats, udpStats, flowStats, httpStats, tlsStats, dnsStats, dispatcherStats);
    }

    /**
     * Raw TypeAdapter: write casts its argument to ScanStats, so passing any other type throws
     * ClassCastException before output starts.
     */
    public static final class SafeBrowsingNetworkStatisticsAdapter
            extends TypeAdapter {
        /**
         * One cached Long adapter serves both start_time and end_time.
         */
        public volatile TypeAdapter<Long> longAdapter;
        public final Gson gson;
        /**
         * One cached delegate per nested group. Each is null until its group is first written or
         * read, then reused on later calls.
         */
        public volatile TypeAdapter<ScanStats.TcpStats> tcpAdapter;
        public volatile TypeAdapter<ScanStats.UdpStats> udpAdapter;
        public volatile TypeAdapter<ScanStats.FlowStats> flowAdapter;
        public volatile TypeAdapter<ScanStats.HttpStats> httpAdapter;
        public volatile TypeAdapter<ScanStats.TlsStats> tlsAdapter;
        public volatile TypeAdapter<ScanStats.DnsStats> dnsAdapter;
        public volatile TypeAdapter<ScanStats.DispatcherStats> dispatcherAdapter;
        public SafeBrowsingNetworkStatisticsAdapter(Gson gson1) {
            gson = gson1;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            ScanStats safeBrowsingNetworkStatistics = (ScanStats)obj;
            // A null record is written as JSON null, and read maps a top-level null back to null.
            if(safeBrowsingNetworkStatistics == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("start_time");
            // Both times are written without null checks, so start_time and end_time always
            // appear.
            TypeAdapter<Long> typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, safeBrowsingNetworkStatistics.getStartTime());
            jsonWriter.name("end_time");
            typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, safeBrowsingNetworkStatistics.getEndTime());
            // Each nested group follows the same pattern. A null group is written as the key with
            // a null value. Otherwise the cached or newly fetched delegate writes it, so the shape
            // inside comes from that delegate.
            jsonWriter.name("tcp_stats");
            if(safeBrowsingNetworkStatistics.getTcpStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.TcpStats> taTcp = tcpAdapter;
                if(taTcp == null) {
                    taTcp = gson.getAdapter(ScanStats.TcpStats.class);
                    tcpAdapter = taTcp;
                }
                taTcp.write(jsonWriter, safeBrowsingNetworkStatistics.getTcpStats());
            }
            jsonWriter.name("udp_stats");
            if(safeBrowsingNetworkStatistics.getUdpStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.UdpStats> taUdp = udpAdapter;
                if(taUdp == null) {
                    taUdp = gson.getAdapter(ScanStats.UdpStats.class);
                    udpAdapter = taUdp;
                }
                taUdp.write(jsonWriter, safeBrowsingNetworkStatistics.getUdpStats());
            }
            jsonWriter.name("flow_stats");
            if(safeBrowsingNetworkStatistics.getFlowStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.FlowStats> taFlow = flowAdapter;
                if(taFlow == null) {
                    taFlow = gson.getAdapter(ScanStats.FlowStats.class);
                    flowAdapter = taFlow;
                }
                taFlow.write(jsonWriter, safeBrowsingNetworkStatistics.getFlowStats());
            }
            jsonWriter.name("http_stats");
            if(safeBrowsingNetworkStatistics.getHttpStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.HttpStats> taHttp = httpAdapter;
                if(taHttp == null) {
                    taHttp = gson.getAdapter(ScanStats.HttpStats.class);
                    httpAdapter = taHttp;
                }
                taHttp.write(jsonWriter, safeBrowsingNetworkStatistics.getHttpStats());
            }
            jsonWriter.name("tls_stats");
            if(safeBrowsingNetworkStatistics.getTlsStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.TlsStats> taTls = tlsAdapter;
                if(taTls == null) {
                    taTls = gson.getAdapter(ScanStats.TlsStats.class);
                    tlsAdapter = taTls;
                }
                taTls.write(jsonWriter,  safeBrowsingNetworkStatistics.getTlsStats());
            }
            jsonWriter.name("dns_stats");
            if(safeBrowsingNetworkStatistics.getDnsStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.DnsStats> taDns = dnsAdapter;
                if(taDns == null) {
                    taDns = gson.getAdapter(ScanStats.DnsStats.class);
                    dnsAdapter = taDns;
                }
                taDns.write(jsonWriter, safeBrowsingNetworkStatistics.getDnsStats());
            }
            // The group written last; endObject then closes the record, with the nine keys always
            // present in this fixed order.
            jsonWriter.name("dispatcher_stats");
            if(safeBrowsingNetworkStatistics.getDispatcherStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<ScanStats.DispatcherStats> taDispatcher = dispatcherAdapter;
                if(taDispatcher == null) {
                    taDispatcher = gson.getAdapter(ScanStats.DispatcherStats.class);
                    dispatcherAdapter = taDispatcher;
                }
                taDispatcher.write(jsonWriter,  safeBrowsingNetworkStatistics.getDispatcherStats());
            }
            jsonWriter.endObject();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics)";
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            SafeBrowsingNetworkStatistics safeBrowsingNetworkStatistics;
            // A top-level JSON null is consumed and returns null instead of a record built from
            // defaults.
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                safeBrowsingNetworkStatistics = null;
            }
            else {
                jsonReader.beginObject();
                // Absent keys leave the times at zero and the groups at null; for example
                // {"end_time":10} yields start 0, end 10 and seven null groups.
                long startTime = 0L;
                long endTime = 0L;
                ScanStats.TcpStats tcpStats = null;
                ScanStats.UdpStats udpStats = null;
                ScanStats.FlowStats flowStats = null;
                ScanStats.HttpStats httpStats = null;
                ScanStats.TlsStats tlsStats = null;
                ScanStats.DnsStats dnsStats = null;
                ScanStats.DispatcherStats dispatcherStats = null;
                do {
                    if(!jsonReader.hasNext()) {
                        break;
                    }
                    String s = jsonReader.nextName();
                    JsonToken token = jsonReader.peek();
                    // A null value is consumed and ignored, so a null group stays null. For the
                    // times this also avoids unboxing a null Long, which would throw
                    // NullPointerException.
                    if(token == JsonToken.NULL) {
                        jsonReader.nextNull();
                        continue;
                    }
                    // These cases lack braces and share one switch scope, so each local needs a
                    // distinct name, as taLong and taLong2 show.
                    switch(s)
                    {
                        case "start_time":
                            TypeAdapter<Long> taLong = longAdapter;
                            if (taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            // The Long from the adapter is auto-unboxed into the primitive start
                            // time.
                            startTime = taLong.read(jsonReader);
                            break;

                        case "end_time":
                            TypeAdapter<Long> taLong2 = longAdapter;
                            if(taLong2 == null) {
                                taLong2 = gson.getAdapter(Long.class);
                                longAdapter = taLong2;
                            }
                            endTime = taLong2.read(jsonReader);
                            break;

                        // Each nested group is read by the same delegate that write uses, fetched
                        // on demand. A repeated key replaces the earlier group with the later one.
                        case "tcp_stats":
                            TypeAdapter<ScanStats.TcpStats> taTcp = tcpAdapter;
                            if(taTcp == null) {
                                taTcp = gson.getAdapter(ScanStats.TcpStats.class);
                                tcpAdapter = taTcp;
                            }
                            tcpStats = taTcp.read(jsonReader);
                            break;

                        case "udp_stats":
                            TypeAdapter<ScanStats.UdpStats> taUdp = udpAdapter;
                            if(taUdp == null) {
                                taUdp = gson.getAdapter(ScanStats.UdpStats.class);
                                udpAdapter = taUdp;
                            }
                            udpStats = taUdp.read(jsonReader);
                            break;

                        case "flow_stats":
                            TypeAdapter<ScanStats.FlowStats> taFlow = flowAdapter;
                            if(taFlow == null) {
                                taFlow = gson.getAdapter(ScanStats.FlowStats.class);
                                flowAdapter = taFlow;
                            }
                            flowStats = taFlow.read(jsonReader);
                            break;

                        case "http_stats":
                            TypeAdapter<ScanStats.HttpStats> taHttp = httpAdapter;
                            if(taHttp == null) {
                                taHttp = gson.getAdapter(ScanStats.HttpStats.class);
                                httpAdapter = taHttp;
                            }
                            httpStats = taHttp.read(jsonReader);
                            break;

                        case "tls_stats":
                            TypeAdapter<ScanStats.TlsStats> taTls = tlsAdapter;
                            if(taTls == null) {
                                taTls = gson.getAdapter(ScanStats.TlsStats.class);
                                tlsAdapter = taTls;
                            }
                            tlsStats = taTls.read(jsonReader);
                            break;

                        case "dns_stats":
                            TypeAdapter<ScanStats.DnsStats> taDns = dnsAdapter;
                            if(taDns == null) {
                                taDns = gson.getAdapter(ScanStats.DnsStats.class);
                                dnsAdapter = taDns;
                            }
                            dnsStats = taDns.read(jsonReader);
                            break;

                        case "dispatcher_stats":
                            TypeAdapter<ScanStats.DispatcherStats> taDispatcher = dispatcherAdapter;
                            if(taDispatcher == null) {
                                taDispatcher = gson.getAdapter(ScanStats.DispatcherStats.class);
                                dispatcherAdapter = taDispatcher;
                            }
                            dispatcherStats = taDispatcher.read(jsonReader);
                            break;

                        default:
                            // Unknown keys are skipped together with their whole value, nested
                            // objects included, so the loop stays aligned on names.
                            jsonReader.skipValue();
                            break;
                    }


                } while(true);
                // Consumes the closing brace; only then is the record built from the gathered
                // values.
                jsonReader.endObject();
                safeBrowsingNetworkStatistics = new SafeBrowsingNetworkStatistics2(startTime, endTime, tcpStats, udpStats, flowStats, httpStats, tlsStats, dnsStats, dispatcherStats);
            }
            return safeBrowsingNetworkStatistics;
        }
    }
}
