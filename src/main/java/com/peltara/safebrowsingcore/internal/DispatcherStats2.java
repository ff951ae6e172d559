/*
 * Converts dispatcher statistics, three event counts, to and from a JSON object with Gson. The
 * nested adapter writes any ScanStats.DispatcherStats as an object with the keys write_events,
 * read_events and error_events, in that order. It reads such an object back into a new
 * DispatcherStats2, whose constructor only passes the three counts on to
 * SafeBrowsingDispatcherStats. The adapter keeps the Gson it was built with and fetches Gson's
 * Long adapter only on first use, caching it in one volatile field that both write and read share.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DispatcherStats2
        extends SafeBrowsingDispatcherStats {
    public DispatcherStats2(long writeEvents, long readEvents, long errorEvents)
    {
        super(writeEvents, readEvents, errorEvents);
    }
    /**
     * Raw TypeAdapter, so write receives a plain Object and casts it; passing anything other than
     * a ScanStats.DispatcherStats throws ClassCastException before any JSON is written.
     */
    public static final class DispatcherStatsAdapter
            extends TypeAdapter {
        /**
         * Null until first needed. Each use copies it to a local, fetches it from gson if still
         * null and stores it back, so two threads racing on first use may both fetch it, and the
         * last store wins.
         */
        public volatile TypeAdapter<Long> longAdapter;
        public final Gson gson;
        public DispatcherStatsAdapter(Gson gson1) {
            gson = gson1;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            ScanStats.DispatcherStats dispatcherStats = (ScanStats.DispatcherStats)obj;
            // A null statistics object becomes a JSON null rather than an empty object, which is
            // the case read's NULL branch accepts.
            if(dispatcherStats == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("write_events");
            TypeAdapter<Long> typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            // The counts are written with no null check, unlike the object fields in the other
            // adapters, so every written object carries all three keys.
            typeAdapter.write(jsonWriter, dispatcherStats.getWriteEvents());
            jsonWriter.name("read_events");
            typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dispatcherStats.getReadEvents());
            jsonWriter.name("error_events");
            typeAdapter = longAdapter;
            if(typeAdapter == null) {
                typeAdapter = gson.getAdapter(Long.class);
                longAdapter = typeAdapter;
            }
            typeAdapter.write(jsonWriter, dispatcherStats.getErrorEvents());
            jsonWriter.endObject();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SafeBrowsingNetworkStatistics.DispatcherStats)";
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            DispatcherStats2 dispatcherStats;
            // A top-level JSON null is consumed and yields a null result instead of a
            // DispatcherStats2 with zero counts.
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                dispatcherStats = null;
            }
            else {
                jsonReader.beginObject();
                // Keys absent from the input leave their count at zero; for example
                // {"read_events":3} yields write 0, read 3, error 0.
                long writeEvents = 0L;
                long readEvents = 0L;
                long errorEvents = 0L;
                do {
                    if(!jsonReader.hasNext()) {
                        break;
                    }
                    String s = jsonReader.nextName();
                    JsonToken token = jsonReader.peek();
                    // A key whose value is JSON null is consumed and ignored, so that count keeps
                    // its earlier value or zero. Handing the null to Gson's Long adapter would
                    // return null, and longValue() would then throw NullPointerException.
                    if(token == JsonToken.NULL) {
                        jsonReader.nextNull();
                        continue;
                    }
                    // Keys may arrive in any order, and a repeated key overwrites the earlier
                    // value: {"write_events":1,"write_events":4} gives 4.
                    switch(s) {
                        case "write_events": {
                            TypeAdapter<Long> taLong = longAdapter;
                            if (taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            writeEvents = taLong.read(jsonReader).longValue();
                            break;
                        }
                        case "read_events": {
                            TypeAdapter<Long> taLong = longAdapter;
                            if(taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            readEvents = taLong.read(jsonReader).longValue();
                            break;
                        }
                        case "error_events":  {
                            TypeAdapter<Long> taLong = longAdapter;
                            if(taLong == null) {
                                taLong = gson.getAdapter(Long.class);
                                longAdapter = taLong;
                            }
                            errorEvents = taLong.read(jsonReader).longValue();
                            break;
                        }
                        default:
                            // An unknown key's whole value is skipped, nested arrays and objects
                            // included, so the next nextName call lands on a name token.
                            jsonReader.skipValue();
                            break;
                    }
                } while(true);
                // Reached only after hasNext is false, so this consumes the closing brace that the
                // loop stopped at.
                jsonReader.endObject();
                dispatcherStats = new DispatcherStats2(writeEvents, readEvents, errorEvents);
            }
            return dispatcherStats;
        }
    }
}
