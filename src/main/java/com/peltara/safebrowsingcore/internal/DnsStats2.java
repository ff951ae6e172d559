/*
 * Converts DNS inspection statistics, three counters and a list of servers, to and from a JSON
 * object with Gson. Write emits packets_inspected, hostnames_extracted, queries_blocked and
 * servers in that order. Read accepts those keys in any order and builds a new DnsStats2, whose
 * constructor forwards them to SafeBrowsingDnsStats. The servers list is passed to the adapter
 * Gson resolves for a List of ScanStats.DnsStats.DnsServer, so each element's JSON form is
 * whatever that adapter produces. The Long and list adapters are fetched on first use and cached
 * in volatile fields.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class DnsStats2
        extends SafeBrowsingDnsStats {
    public DnsStats2(long packetsInspected, long hostnamesExtracted, long queriesBlocked, List servers)
    {
        super(packetsInspected, hostnamesExtracted, queriesBlocked, servers);
    }
    /**
     * Raw TypeAdapter: write casts its argument to ScanStats.DnsStats, so a mismatched object
     * throws ClassCastException.
     */
    public static final class DnsStatsAdapter
            extends TypeAdapter {

        /**
         * One cached Long adapter serves all three counters in both directions. Each use checks it
         * for null in case this is the first call.
         */
        public volatile TypeAdapter<Long> longAdapter;
        public final Gson gson;
        /**
         * Cached adapter for the servers list, typed through TypeToken.getParameterized so the
         * elements keep their DnsServer type.
         */
        public volatile TypeAdapter<List<ScanStats.DnsStats.DnsServer>> serverListAdapter;
        public DnsStatsAdapter(Gson gson1)
        {
            gson = gson1;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            ScanStats.DnsStats dnsStats = (ScanStats.DnsStats)obj;
            // A null statistics object becomes JSON null; read maps that back to null.
            if(dnsStats == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("packets_inspected");
            // The counters are written without null checks, so every object written carries all
            // three counter keys.
            TypeAdapter<Long> typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dnsStats.getPacketsInspected());
            jsonWriter.name("hostnames_extracted");
            typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dnsStats.getHostnamesExtracted());
            jsonWriter.name("queries_blocked");
            typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dnsStats.getQueriesBlocked());
            jsonWriter.name("servers");
            // A null servers list is written as an explicit null. Read skips nulls, so the list
            // comes back null, not empty.
            if(dnsStats.getServers() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter typeAdapter1 = serverListAdapter;
                if(typeAdapter1 == null) {
                    typeAdapter1 = gson.getAdapter(TypeToken.getParameterized(List.class, ScanStats.DnsStats.DnsServer.class));
                    serverListAdapter = typeAdapter1;
                }
                typeAdapter1.write(jsonWriter, dnsStats.getServers());
            }
            jsonWriter.endObject();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.DnsStats)";
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            DnsStats2 dnsStats;
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                dnsStats = null;
            }
            else {
                jsonReader.beginObject();
                // Missing counters default to zero and a missing list defaults to null; for
                // example {"queries_blocked":7} yields 0, 0, 7 and null.
                long packetsInspected = 0L;
                long hostnamesExtracted = 0L;
                long queriesBlocked = 0L;
                List servers = null;
                do {
                    if(!jsonReader.hasNext()) {
                        break;
                    }
                    String s = jsonReader.nextName();
                    JsonToken token = jsonReader.peek();
                    // A JSON null value is consumed and ignored. Passing it to the Long adapter
                    // would yield null, and longValue() would throw NullPointerException.
                    if(token == JsonToken.NULL) {
                        jsonReader.nextNull();
                        continue;
                    }
                    // Duplicate keys overwrite earlier values, so the last occurrence wins.
                    switch(s) {
                        case "packets_inspected":  {
                            TypeAdapter<Long> taLong = longAdapter;
                            if(taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            packetsInspected = taLong.read(jsonReader).longValue();
                            break;
                        }
                        case "hostnames_extracted": {
                            TypeAdapter<Long> taLong = longAdapter;
                            if(taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            hostnamesExtracted = taLong.read(jsonReader).longValue();
                            break;
                        }
                        case "queries_blocked": {
                            TypeAdapter<Long> taLong = longAdapter;
                            if(taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            queriesBlocked = taLong.read(jsonReader).longValue();
                            break;
                        }
                        case "servers":  {
                            TypeAdapter typeAdapter1 = serverListAdapter;
                            if(typeAdapter1 == null) {
                                typeAdapter1 = gson.getAdapter(TypeToken.getParameterized(List.class, ScanStats.DnsStats.DnsServer.class));
                                serverListAdapter = typeAdapter1;
                            }
                            // The raw cast keeps the list exactly as the delegated adapter
                            // returned it, including its element objects.
                            servers = (List)typeAdapter1.read(jsonReader);
                            break;
                        }
                        default: {
                            // Unrecognised keys are skipped whole, nested structures included,
                            // keeping the reader positioned on the next name.
                            jsonReader.skipValue();
                            break;
                        }
                    }

                } while(true);
                // Consumes the closing brace once hasNext has reported no more members.
                jsonReader.endObject();
                dnsStats = new DnsStats2(packetsInspected, hostnamesExtracted, queriesBlocked, servers);
            }
            return dnsStats;
        }
    }
}
