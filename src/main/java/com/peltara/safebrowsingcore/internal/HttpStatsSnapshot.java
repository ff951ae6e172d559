/*
 * Gives HttpStats a constructible form with two counters, plus a Gson TypeAdapter that maps them
 * to and from a JSON object with the keys connections_inspected and urls_extracted. write passes
 * each counter to a Long adapter fetched lazily from the given Gson and cached in longAdapter;
 * read collects values by key into locals and builds an HttpStatsSnapshot when the object ends.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adds only a public constructor; both counters live in HttpStats.
 */
public final class HttpStatsSnapshot extends HttpStats {
    /**
     * Both arguments are long, so passing them in the wrong order compiles but swaps the two
     * counts.
     */
    public HttpStatsSnapshot(long connectionsInspected, long urlsExtracted) {
        super(connectionsInspected, urlsExtracted);
    }

    public static final class HttpStatsTypeAdapter extends TypeAdapter {
        // Resolved lazily from the Gson instance on first use
        public volatile TypeAdapter<Long> longAdapter;
        public final Gson gson;

        public HttpStatsTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final void write(JsonWriter out, Object o) throws IOException {
            // Arguments that are not HttpStats fail this cast; null passes and is written as JSON
            // null.
            SafeBrowsingNetworkStatistics.HttpStats value = (SafeBrowsingNetworkStatistics.HttpStats) o;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("connections_inspected");
            // Volatile read into a local, Gson lookup only when unset, then stored so the second
            // key and later calls reuse it.
            TypeAdapter<Long> long_adapter = this.longAdapter;
            if (long_adapter == null) {
                long_adapter = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter;
            }
            long_adapter.write(out, value.getConnectionsInspected());
            out.name("urls_extracted");
            TypeAdapter<Long> long_adapter2 = this.longAdapter;
            if (long_adapter2 == null) {
                long_adapter2 = this.gson.getAdapter(Long.class);
                this.longAdapter = long_adapter2;
            }
            long_adapter2.write(out, value.getUrlsExtracted());
            out.endObject();
        }

        @Override
        public final Object read(JsonReader in) throws IOException {
            // A JSON null reads back as null, not as a snapshot with both counters at 0.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Both counters default to 0. Example:
            // {"urls_extracted":4,"connections_inspected":null,"other":{}} gives
            // connectionsInspected 0 and urlsExtracted 4, with other skipped by the default
            // branch.
            long connectionsInspected = 0;
            long urlsExtracted = 0;
            while (in.hasNext()) {
                String name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    TypeAdapter<Long> long_adapter;
                    switch (name) {
                        case "connections_inspected":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            // Gson's built-in Long adapter throws on a value it cannot read as a
                            // long, ending the whole read.
                            connectionsInspected = long_adapter.read(in);
                            break;
                        case "urls_extracted":
                            long_adapter = this.longAdapter;
                            if (long_adapter == null) {
                                long_adapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = long_adapter;
                            }
                            urlsExtracted = long_adapter.read(in);
                            break;
                        default:
                            in.skipValue();
                            break;
                    }
                }
            }
            in.endObject();
            // Argument order matches the constructor: connections first, then URLs.
            return new HttpStatsSnapshot(connectionsInspected, urlsExtracted);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.HttpStats)";
        }
    }
}
