/*
 * Describes a scan statistics record as abstract getters grouped into nested TCP, TLS, UDP,
 * dispatcher, HTTP, DNS and flow sections, each getter annotated with the snake_case name it is
 * serialized under. Concrete subclasses supply the values; TlsStatsValue and UdpStatsValue do so
 * for two of the sections. The build methods copy the DNS, flow, TCP and UDP sections field by
 * field into the matching SafeBrowsingNetworkStats builders. A null section yields a builder with
 * nothing set. The TLS, HTTP and dispatcher sections and the two times are not read by any build
 * method in this class.
 */
package com.peltara.safebrowsingcore.internal;

import java.util.ArrayList;
import java.util.List;

import metrics.SafeBrowsingNetworkStats;
import serialization.SerializedName;

public abstract class ScanStats {
    /**
     * The start and end times are not used by any build method here.
     */
    @SerializedName("end_time")
    public abstract long getEndTime();

    @SerializedName("start_time")
    public abstract long getStartTime();

    /**
     * Any section getter may return null, and each build method checks for that before it reads
     * the section's fields.
     */
    @SerializedName("tcp_stats")
    public abstract TcpStats getTcpStats();

    @SerializedName("tls_stats")
    public abstract TlsStats getTlsStats();

    @SerializedName("udp_stats")
    public abstract UdpStats getUdpStats();

    @SerializedName("dispatcher_stats")
    public abstract DispatcherStats getDispatcherStats();

    @SerializedName("http_stats")
    public abstract HttpStats getHttpStats();

    @SerializedName("dns_stats")
    public abstract DnsStats getDnsStats();

    @SerializedName("flow_stats")
    public abstract FlowStats getFlowStats();

    /**
     * TCP counters, all longs, copied one-to-one by buildTcpStats into the builder setter with the
     * same snake_case name.
     */
    public static abstract class TcpStats {
        @SerializedName("rst_sent")
        public abstract long getRstSent();

        @SerializedName("rst_received")
        public abstract long getRstReceived();

        @SerializedName("fin_sent")
        public abstract long getFinSent();

        @SerializedName("fin_received_established")
        public abstract long getFinReceivedEstablished();

        @SerializedName("fin_received_fin_wait2")
        public abstract long getFinReceivedFinWait2();

        @SerializedName("fin_wait2_received_other")
        public abstract long getFinWait2ReceivedOther();

        @SerializedName("last_ack_received")
        public abstract long getLastAckReceived();

        @SerializedName("window_closed")
        public abstract long getWindowClosed();

        @SerializedName("window_open")
        public abstract long getWindowOpen();

        @SerializedName("missing_segment")
        public abstract long getMissingSegment();

        @SerializedName("duplicate_segment")
        public abstract long getDuplicateSegment();

        @SerializedName("segments_forwarded")
        public abstract long getSegmentsForwarded();

        @SerializedName("segments_received_connecting")
        public abstract long getSegmentsReceivedConnecting();

        @SerializedName("full_forward")
        public abstract long getFullForward();

        @SerializedName("partial_forward")
        public abstract long getPartialForward();

        @SerializedName("forward_recoverable_error")
        public abstract long getForwardRecoverableError();

        @SerializedName("forward_unrecoverable_error")
        public abstract long getForwardUnrecoverableError();

        @SerializedName("forward_recv_recoverable_error")
        public abstract long getForwardRecvRecoverableError();

        @SerializedName("forward_recv_unrecoverable_error")
        public abstract long getForwardRecvUnrecoverableError();

        @SerializedName("forward_recv_eos")
        public abstract long getForwardRecvEos();

        @SerializedName("forward_descriptor_error")
        public abstract long getForwardDescriptorError();

        @SerializedName("bytes_sent_forward")
        public abstract long getBytesSentForward();

        @SerializedName("bytes_received_forward")
        public abstract long getBytesReceivedForward();
    }

    /**
     * UDP counters copied one-to-one by buildUdpStats; UdpStatsValue holds them as final fields.
     */
    public static abstract class UdpStats {
        @SerializedName("packets_intercepted")
        public abstract long getPacketsIntercepted();

        @SerializedName("icmp_unreach_sent")
        public abstract long getIcmpUnreachSent();

        @SerializedName("datagrams_sent")
        public abstract long getDatagramsSent();

        @SerializedName("datagrams_received")
        public abstract long getDatagramsReceived();

        @SerializedName("forward_send_error")
        public abstract long getForwardSendError();

        @SerializedName("forward_recv_error_recoverable")
        public abstract long getForwardRecvErrorRecoverable();

        @SerializedName("forward_recv_error")
        public abstract long getForwardRecvError();

        @SerializedName("bytes_sent_forward")
        public abstract long getBytesSentForward();

        @SerializedName("bytes_received_forward")
        public abstract long getBytesReceivedForward();

        @SerializedName("unreachable_network")
        public abstract long getUnreachableNetwork();

        @SerializedName("unreachable_host")
        public abstract long getUnreachableHost();

        @SerializedName("unreachable_protocol")
        public abstract long getUnreachableProtocol();

        @SerializedName("unreachable_port")
        public abstract long getUnreachablePort();
    }

    /**
     * Three TLS counters, held as final fields by TlsStatsValue; no build method in this class
     * converts them.
     */
    public static abstract class TlsStats {
        @SerializedName("tls_connections_inspected")
        public abstract long getTlsConnectionsInspected();

        @SerializedName("tls_hostnames_extracted")
        public abstract long getTlsHostnamesExtracted();

        @SerializedName("http_tls_connections_blocked")
        public abstract long getHttpTlsConnectionsBlocked();
    }

    /**
     * Two HTTP counters that no build method here converts.
     */
    public static abstract class HttpStats {
        @SerializedName("connections_inspected")
        public abstract long getConnectionsInspected();

        @SerializedName("urls_extracted")
        public abstract long getUrlsExtracted();
    }

    /**
     * The serialized names of this section come from the private constants at its end. The nested
     * server and endpoint classes can use them because private members are visible throughout the
     * enclosing top-level class.
     */
    public static abstract class DnsStats {
        @SerializedName(DnsStats.PACKETS_INSPECTED)
        public abstract long getPacketsInspected();

        @SerializedName(DnsStats.HOSTNAMES_EXTRACTED)
        public abstract long getHostnamesExtracted();

        @SerializedName(DnsStats.QUERIES_BLOCKED)
        public abstract long getQueriesBlocked();

        /**
         * The servers list may be null or empty; in either case buildDnsStats leaves servers
         * unset.
         */
        @SerializedName(DnsStats.SERVERS)
        public abstract List<DnsServer> getServers();

        /**
         * One DNS server: its address and the packet counts for each of its endpoints.
         */
        public static abstract class DnsServer {
            @SerializedName(DnsStats.ADDRESS)
            public abstract String getAddress();

            @SerializedName(DnsStats.ENDPOINT_STATS)
            public abstract List<DnsServerEndpointStats> getEndpointStats();

            /**
             * Per-endpoint packet counters, with port and protocol held as ints.
             */
            public static abstract class DnsServerEndpointStats {
                @SerializedName(DnsStats.PORT)
                public abstract int getPort();

                @SerializedName(DnsStats.PROTOCOL)
                public abstract int getProtocol();

                @SerializedName(DnsStats.PACKETS_SENT)
                public abstract long getPacketsSent();

                @SerializedName(DnsStats.PACKETS_RECEIVED)
                public abstract long getPacketsReceived();
            }
        }

        /**
         * These are compile-time constant strings, which is what makes them legal annotation
         * values above.
         */
        private static final String PACKETS_INSPECTED = "packets_inspected";
        private static final String HOSTNAMES_EXTRACTED = "hostnames_extracted";
        private static final String QUERIES_BLOCKED = "queries_blocked";
        private static final String SERVERS = "servers";
        private static final String ADDRESS = "address";
        private static final String ENDPOINT_STATS = "endpoint_stats";
        private static final String PORT = "port";
        private static final String PROTOCOL = "protocol";
        private static final String PACKETS_SENT = "packets_sent";
        private static final String PACKETS_RECEIVED = "packets_received";
    }

    /**
     * Dispatcher event counters, not converted by any build method here.
     */
    public static abstract class DispatcherStats {
        @SerializedName("error_events")
        public abstract long getErrorEvents();

        @SerializedName("read_events")
        public abstract long getReadEvents();

        @SerializedName("write_events")
        public abstract long getWriteEvents();
    }

    /**
     * Flow counters copied one-to-one by buildFlowStats.
     */
    public static abstract class FlowStats {
        @SerializedName("tcp_flows_created")
        public abstract long getTcpFlowsCreated();

        @SerializedName("udp_flows_created")
        public abstract long getUdpFlowsCreated();

        @SerializedName("max_concurrent_tcp_flows")
        public abstract long getMaxConcurrentTcpFlows();

        @SerializedName("max_concurrent_udp_flows")
        public abstract long getMaxConcurrentUdpFlows();

        @SerializedName("tcp_flows_timed_out")
        public abstract long getTcpFlowsTimedOut();

        @SerializedName("udp_flows_timed_out")
        public abstract long getUdpFlowsTimedOut();

        @SerializedName("bytes_sent_tunnel")
        public abstract long getBytesSentTunnel();

        @SerializedName("bytes_received_tunnel")
        public abstract long getBytesReceivedTunnel();

        @SerializedName("udp_flows_port_blocked")
        public abstract long getUdpFlowsPortBlocked();

        @SerializedName("tcp_flows_port_blocked")
        public abstract long getTcpFlowsPortBlocked();
    }

    /**
     * Builds the DNS message in two steps: first the scalar counters, then a server list made from
     * each DnsServer and its endpoints. Example: two servers, the first with one endpoint and the
     * second with none, give a list of two servers in which only the first carries endpoint_stats.
     * Empty server and endpoint lists are never set on the builders, so an absent list and an
     * empty list convert the same way.
     */
    public final SafeBrowsingNetworkStats.DNSStats buildDnsStats() {
        SafeBrowsingNetworkStats.DNSStats.Builder dnsStatsBuilder =
                new SafeBrowsingNetworkStats.DNSStats.Builder();

        DnsStats dnsStats = getDnsStats();
        // A null DNS section skips every step, and the result is built from a builder with no
        // fields set.
        if (dnsStats != null) {
            dnsStatsBuilder.packets_inspected(dnsStats.getPacketsInspected())
                    .hostnames_extracted(dnsStats.getHostnamesExtracted())
                    .queries_blocked(dnsStats.getQueriesBlocked());

            ArrayList<SafeBrowsingNetworkStats.DNSStats.DNSServer> serverList = new ArrayList<>();

            List<ScanStats.DnsStats.DnsServer> servers = dnsStats.getServers();
            // The null check matters because a for-each over a null list would throw.
            if (servers != null && servers.size() > 0) {
                for (ScanStats.DnsStats.DnsServer server : dnsStats.getServers()) {
                    SafeBrowsingNetworkStats.DNSStats.DNSServer.Builder serverBuilder =
                            new SafeBrowsingNetworkStats.DNSStats.DNSServer.Builder();

                    serverBuilder.address(server.getAddress());

                    ArrayList<SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats> endpointList = new ArrayList<>();

                    List<ScanStats.DnsStats.DnsServer.DnsServerEndpointStats> endpoints = server.getEndpointStats();
                    // The same guard for endpoints: a null or empty list leaves endpointList
                    // empty.
                    if (endpoints != null
                            && endpoints.size() > 0) {
                        for (ScanStats.DnsStats.DnsServer.DnsServerEndpointStats endpointStats :
                                endpoints) {
                            SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.Builder endpointBuilder =
                                    new SafeBrowsingNetworkStats.DNSStats.DNSServer.DNSServerEndpointStats.Builder();
                            // Each setter returns the builder, so this chain fills all four
                            // endpoint fields on endpointBuilder.
                            endpointBuilder.port(endpointStats.getPort())
                                    .protocol(endpointStats.getProtocol())
                                    .packets_sent(endpointStats.getPacketsSent())
                                    .packets_received(endpointStats.getPacketsReceived())
                                    .build();
                            endpointList.add(endpointBuilder.build());
                        }
                    }
                    // Only a non-empty endpoint list is attached to the server.
                    if (endpointList.size() > 0) {
                        serverBuilder.endpoint_stats(endpointList);
                    }
                    // A server is built and added even when it has no endpoints, so serverList has
                    // one entry per source server.
                    SafeBrowsingNetworkStats.DNSStats.DNSServer dnsServer = serverBuilder.build();
                    serverList.add(dnsServer);
                }
            }
            // The same rule for the server list: it is set only when it has entries.
            if (serverList.size() > 0) {
                dnsStatsBuilder.servers(serverList);
            }
        }
        return dnsStatsBuilder.build();
    }

    /**
     * Copies all ten flow counters when the section is present; otherwise it builds with nothing
     * set.
     */
    public final SafeBrowsingNetworkStats.FlowStats buildFlowStats() {
        SafeBrowsingNetworkStats.FlowStats.Builder flowStatsBuilder =
                new SafeBrowsingNetworkStats.FlowStats.Builder();

        FlowStats flowStats = getFlowStats();
        if (flowStats != null) {
            flowStatsBuilder.tcp_flows_created(flowStats.getTcpFlowsCreated())
                    .udp_flows_created(flowStats.getUdpFlowsCreated())
                    .max_concurrent_tcp_flows(flowStats.getMaxConcurrentTcpFlows())
                    .max_concurrent_udp_flows(flowStats.getMaxConcurrentUdpFlows())
                    .tcp_flows_timed_out(flowStats.getTcpFlowsTimedOut())
                    .udp_flows_timed_out(flowStats.getUdpFlowsTimedOut())
                    .bytes_sent_tunnel(flowStats.getBytesSentTunnel())
                    .bytes_received_tunnel(flowStats.getBytesReceivedTunnel())
                    .udp_flows_port_blocked(flowStats.getUdpFlowsPortBlocked())
                    .tcp_flows_port_blocked(flowStats.getTcpFlowsPortBlocked());
        }

        return flowStatsBuilder.build();
    }

    /**
     * Copies all 23 TCP counters when the section is present; otherwise it builds with nothing
     * set. A getter added to TcpStats reaches the message only if a setter call is added to this
     * chain.
     */
    public final SafeBrowsingNetworkStats.TCPStats buildTcpStats() {
        SafeBrowsingNetworkStats.TCPStats.Builder tcpStatsBuilder =
                new SafeBrowsingNetworkStats.TCPStats.Builder();

        TcpStats tcpStats = getTcpStats();
        if (tcpStats != null) {
            tcpStatsBuilder.rst_sent(tcpStats.getRstSent())
                    .rst_received(tcpStats.getRstReceived())
                    .fin_sent(tcpStats.getFinSent())
                    .fin_received_established(tcpStats.getFinReceivedEstablished())
                    .fin_received_fin_wait2(tcpStats.getFinReceivedFinWait2())
                    .fin_wait2_received_other(tcpStats.getFinWait2ReceivedOther())
                    .last_ack_received(tcpStats.getLastAckReceived())
                    .window_closed(tcpStats.getWindowClosed())
                    .window_open(tcpStats.getWindowOpen())
                    .missing_segment(tcpStats.getMissingSegment())
                    .duplicate_segment(tcpStats.getDuplicateSegment())
                    .segments_forwarded(tcpStats.getSegmentsForwarded())
                    .segments_received_connecting(tcpStats.getSegmentsReceivedConnecting())
                    .full_forward(tcpStats.getFullForward())
                    .partial_forward(tcpStats.getPartialForward())
                    .forward_recoverable_error(tcpStats.getForwardRecoverableError())
                    .forward_unrecoverable_error(tcpStats.getForwardUnrecoverableError())
                    .forward_recv_recoverable_error(tcpStats.getForwardRecvRecoverableError())
                    .forward_recv_unrecoverable_error(tcpStats.getForwardRecvUnrecoverableError())
                    .forward_recv_eos(tcpStats.getForwardRecvEos())
                    .forward_descriptor_error(tcpStats.getForwardDescriptorError())
                    .bytes_sent_forward(tcpStats.getBytesSentForward())
                    .bytes_received_forward(tcpStats.getBytesReceivedForward());
        }

        return tcpStatsBuilder.build();
    }

    /**
     * Copies all 13 UDP counters when the section is present; otherwise it builds with nothing
     * set. A getter added to UdpStats reaches the message only if a setter call is added here.
     */
    public final SafeBrowsingNetworkStats.UDPStats buildUdpStats() {
        SafeBrowsingNetworkStats.UDPStats.Builder udpStatsBuilder =
                new SafeBrowsingNetworkStats.UDPStats.Builder();

        UdpStats udpStats = getUdpStats();
        if (udpStats != null) {
            udpStatsBuilder.packets_intercepted(udpStats.getPacketsIntercepted())
                    .icmp_unreach_sent(udpStats.getIcmpUnreachSent())
                    .datagrams_sent(udpStats.getDatagramsSent())
                    .datagrams_received(udpStats.getDatagramsReceived())
                    .forward_send_error(udpStats.getForwardSendError())
                    .forward_recv_error_recoverable(udpStats.getForwardRecvErrorRecoverable())
                    .forward_recv_error(udpStats.getForwardRecvError())
                    .bytes_sent_forward(udpStats.getBytesSentForward())
                    .bytes_received_forward(udpStats.getBytesReceivedForward())
                    .unreachable_network(udpStats.getUnreachableNetwork())
                    .unreachable_host(udpStats.getUnreachableHost())
                    .unreachable_protocol(udpStats.getUnreachableProtocol())
                    .unreachable_port(udpStats.getUnreachablePort());
        }

        return udpStatsBuilder.build();
    }
}
