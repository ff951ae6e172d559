/*
 * Holds a concrete TLS statistics value together with its Gson TypeAdapter, which maps the three
 * counters to a JSON object with snake_case keys and back. write emits tls_connections_inspected,
 * tls_hostnames_extracted and http_tls_connections_blocked in that order. read accepts the keys in
 * any order and builds a TlsStatsImpl. Both directions share one lazily fetched Long adapter
 * cached in a volatile field, and a null value maps to JSON null in either direction.
 */
package com.peltara.safebrowsingcore.internal;

@SuppressWarnings("RedundantThrows")
public final class TlsStatsImpl extends TlsStatsValue {

    /**
     * Argument order is connections inspected, hostnames extracted, then blocked, and read passes
     * its locals in that order.
     */
    public TlsStatsImpl(long tlsConnectionsInspected, long tlsHostnamesExtracted, long httpsBlocked) {
        super(tlsConnectionsInspected, tlsHostnamesExtracted, httpsBlocked);
    }

    @SuppressWarnings("rawtypes")
    public static final class TlsStatsTypeAdapter extends com.google.gson.TypeAdapter {
        public final com.google.gson.Gson gson;

        public TlsStatsTypeAdapter(com.google.gson.Gson gson) {
            this.gson = gson;
        }

        @Override
        public final void write(com.google.gson.stream.JsonWriter out, java.lang.Object object) throws java.io.IOException {
            // The raw TypeAdapter receives Object, so anything other than a
            // NetworkStatsSnapshot.TlsStats throws ClassCastException here.
            NetworkStatsSnapshot.TlsStats value = (NetworkStatsSnapshot.TlsStats) object;
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("tls_connections_inspected");
            java.lang.Long TlsConnectionsInspected = value.getTlsConnectionsInspected();
            // The first use fetches the Long adapter from gson and caches it, and later fields and
            // calls reuse it. Two threads racing here just fetch it twice from the same Gson.
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter = this.longAdapter;
            if (longTypeAdapter == null) {
                longTypeAdapter = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter;
            }

            longTypeAdapter.write(out, TlsConnectionsInspected);
            out.name("tls_hostnames_extracted");
            java.lang.Long TlsHostnamesExtracted = value.getTlsHostnamesExtracted();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter1 = this.longAdapter;
            if (longTypeAdapter1 == null) {
                longTypeAdapter1 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter1;
            }

            longTypeAdapter1.write(out, TlsHostnamesExtracted);
            // This key differs from the getter name, and read must use the same string for the
            // value to come back into the third argument.
            out.name("http_tls_connections_blocked");
            java.lang.Long HttpsBlocked = value.getHttpTlsConnectionsBlocked();
            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter2 = this.longAdapter;
            if (longTypeAdapter2 == null) {
                longTypeAdapter2 = gson.getAdapter(java.lang.Long.class);
                this.longAdapter = longTypeAdapter2;
            }
            longTypeAdapter2.write(out, HttpsBlocked);
            out.endObject();
        }

        @Override
        public final java.lang.Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Counters missing from the JSON stay 0, so a partial object still produces a value.
            long tlsConnectionsInspected = 0;
            long tlsHostnamesExtracted = 0;
            long httpsConnectionsBlocked = 0;
            while (in.hasNext()) {
                java.lang.String _name = in.nextName();
                // A JSON null for any key is consumed and leaves its counter at 0. Without
                // nextNull, the reader would still sit on the value and the next nextName would
                // fail.
                if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                    in.nextNull();
                } else {
                    switch (_name) {
                        case "tls_connections_inspected": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter = this.longAdapter;
                            if (longTypeAdapter == null) {
                                longTypeAdapter = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter;
                            }

                            // A repeated key overwrites the earlier value, so the last occurrence
                            // wins.
                            tlsConnectionsInspected = longTypeAdapter.read(in);
                            break;
                        }
                        case "tls_hostnames_extracted": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter1 = this.longAdapter;
                            if (longTypeAdapter1 == null) {
                                longTypeAdapter1 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter1;
                            }
                            tlsHostnamesExtracted = longTypeAdapter1.read(in);
                            break;
                        }
                        case "http_tls_connections_blocked": {
                            com.google.gson.TypeAdapter<java.lang.Long> longTypeAdapter2 = this.longAdapter;
                            if (longTypeAdapter2 == null) {
                                longTypeAdapter2 = gson.getAdapter(java.lang.Long.class);
                                this.longAdapter = longTypeAdapter2;
                            }
                            httpsConnectionsBlocked = longTypeAdapter2.read(in);
                            break;
                        }
                        default:
                            // Unknown keys are skipped together with any nested value. For
                            // example, {"tls_connections_inspected":5,"extra":[1,2]} reads as (5,
                            // 0, 0).
                            in.skipValue();
                            break;
                    }
                }
            }
            // Consumes the closing brace so the enclosing reader can continue with the next token.
            in.endObject();
            return new TlsStatsImpl(tlsConnectionsInspected, tlsHostnamesExtracted, httpsConnectionsBlocked);
        }

        @Override
        public final java.lang.String toString() {
            // Fixed label shown when the adapter is printed, instead of the default object
            // identity.
            return "TypeAdapter(SafeBrowsingNetworkStatistics.TlsStats)";
        }

        /**
         * Volatile, so an adapter cached by one thread is seen by others. It is null until the
         * first field is written or read.
         */
        public volatile com.google.gson.TypeAdapter<java.lang.Long> longAdapter;
    }
}
