/*
 * Converts a DNS server record, an address string plus a list of per-endpoint statistics, to and
 * from a JSON object with Gson. The adapter writes the keys address and endpoint_stats and reads
 * them back into a new DnsServer2, which hands both values to SafeBrowsingDnsServer. The list is
 * not handled here; it is delegated to the adapter Gson resolves for a List of
 * DnsServerEndpointStats. The String and list adapters are fetched lazily and cached in volatile
 * fields that write and read share.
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

public final class DnsServer2
        extends SafeBrowsingDnsServer {
    public DnsServer2(String address, List endpointStats)
    {
        super(address, endpointStats);
    }
    /**
     * Raw TypeAdapter: write casts its Object argument to ScanStats.DnsStats.DnsServer, so any
     * other type throws ClassCastException.
     */
    public static final class DnsServerAdapter
            extends TypeAdapter {
        public final Gson gson;
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<List<ScanStats.DnsStats.DnsServer.DnsServerEndpointStats>> endpointStatsListAdapter;
        public DnsServerAdapter(Gson gson1) {
            gson = gson1;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            ScanStats.DnsStats.DnsServer dnsServer = (ScanStats.DnsStats.DnsServer)obj;
            // A null server is written as JSON null, matching read's NULL branch.
            if(dnsServer == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("address");
            // A null address is still written as the key with a null value. On read that null is
            // skipped, so the address comes back as null.
            if(dnsServer.getAddress() == null) {
                jsonWriter.nullValue();
            }
            else {
                TypeAdapter<String> typeAdapter = stringAdapter;
                if(typeAdapter == null) {
                    typeAdapter = gson.getAdapter(String.class);
                    stringAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, dnsServer.getAddress());
            }
            jsonWriter.name("endpoint_stats");
            if(dnsServer.getEndpointStats() == null) {
                jsonWriter.nullValue();
            }
            else {
                // The adapter is built from TypeToken.getParameterized so Gson knows the element
                // type. Without it, Gson would treat the list elements as untyped objects.
                TypeAdapter endpointStats = endpointStatsListAdapter;
                if(endpointStats == null) {
                    endpointStats = gson.getAdapter(TypeToken.getParameterized(List.class, ScanStats.DnsStats.DnsServer.DnsServerEndpointStats.class));
                    endpointStatsListAdapter = endpointStats;
                }
                endpointStats.write(jsonWriter, dnsServer.getEndpointStats());
            }
            jsonWriter.endObject();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.DnsStats.Server)";
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            DnsServer2 dnsServer;
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                dnsServer = null;
            }
            else {
                // Both fields default to null, so {} reads back as a server with null address and
                // null endpoint list.
                jsonReader.beginObject();
                String address = null;
                List endpointStats = null;
                do {
                    if(!jsonReader.hasNext()) {
                        break;
                    }
                    String s = jsonReader.nextName();
                    // Null values are consumed here rather than handed to the adapters, so they
                    // leave the field at its default of null.
                    if(jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                        continue;
                    }
                    // The cases have no braces and share one switch scope, which is why each
                    // cached adapter needs its own local name.
                    switch (s) {
                        case "address":
                            TypeAdapter<String> typeAdapter = stringAdapter;
                            if (typeAdapter == null) {
                                typeAdapter = gson.getAdapter(String.class);
                                stringAdapter = typeAdapter;
                            }
                            address = typeAdapter.read(jsonReader);
                            break;

                        case "endpoint_stats":
                            TypeAdapter endpointStatsAdapter = endpointStatsListAdapter;
                            if (endpointStatsAdapter == null) {
                                endpointStatsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, ScanStats.DnsStats.DnsServer.DnsServerEndpointStats.class));
                                endpointStatsListAdapter = endpointStatsAdapter;
                            }
                            // The raw cast keeps whatever elements the delegated list adapter
                            // produced.
                            endpointStats = (List)endpointStatsAdapter.read(jsonReader);
                            break;

                        default:
                            // Unknown keys are skipped with their entire value so later keys still
                            // parse.
                            jsonReader.skipValue();
                            break;
                    }
                } while(true);
                jsonReader.endObject();
                dnsServer = new DnsServer2(address, endpointStats);
            }
            return dnsServer;
        }
    }
}
