/*
 * Concrete CategorizedUrl plus its Gson TypeAdapter, which writes and reads a UrlReportEvent as a
 * JSON object with ten named keys. write takes values from the UrlReportEvent getters and emits
 * all ten keys in a fixed order, using JSON null for absent values. read feeds each recognized key
 * into a CategorizedUrlBuilder and returns what build produces. Delegate adapters are fetched from
 * the Gson instance on first use and kept in volatile fields that read and write share.
 */
package app.safebrowsing5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;

import java.io.IOException;
import java.util.List;

public final class CategorizedUrlImpl extends CategorizedUrl {

    /**
     * Writes any UrlReportEvent, but read only ever returns a CategorizedUrlImpl, because it
     * builds through CategorizedUrlBuilder.
     */
    public static final class CategorizedUrlTypeAdapter extends TypeAdapter<UrlReportEvent> {
        /**
         * Source of the delegate adapters; lookups are deferred until a value of that type is
         * first written or read.
         */
        public final Gson gson;
        /**
         * Cached delegates stay null until first needed, and volatile makes a stored adapter
         * visible to other threads. Two threads may both look up the same adapter, and whichever
         * is stored last is kept. longAdapter serves timestamp and timeoutAdapter serves the
         * notification timeout, although both hold a Long adapter.
         */
        public volatile TypeAdapter<Long> longAdapter;
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<URLReportingReason> reasonAdapter;
        public volatile TypeAdapter<URLDeviceResponse> responseAdapter;
        public volatile TypeAdapter<List<Long>> categoriesAdapter;
        public volatile TypeAdapter<Long> timeoutAdapter;
        public volatile TypeAdapter<Boolean> booleanAdapter;

        public CategorizedUrlTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final void write(JsonWriter jsonWriter, UrlReportEvent urlReportEvent) throws IOException {
            // A null event becomes a JSON null instead of an object.
            if (urlReportEvent == null) {
                jsonWriter.nullValue();
                return;
            }
            // For an event with url "a", timestamp 5, cascading false and only response among the
            // optional values set, the output is
            // {"url":"a","timestamp":5,"eventGuid":null,"response":…,"reason":null,"categories":null,"policyGuid":null,"userAgent":null,"endUserNotificationTimeout":null,"cascading":false},
            // with response in the form its own adapter writes.
            jsonWriter.beginObject();
            jsonWriter.name("url");
            // A null value is written as JSON null. Otherwise the cached String adapter is used,
            // after being fetched and stored on first use; the same adapter serves url, eventGuid,
            // policyGuid and userAgent.
            if (urlReportEvent.getUserId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> typeAdapter = this.stringAdapter;
                if (typeAdapter == null) {
                    typeAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter;
                }
                typeAdapter.write(jsonWriter, urlReportEvent.getUserId());
            }
            // timestamp is a primitive, so it is always written, boxed to Long.
            jsonWriter.name("timestamp");
            TypeAdapter<Long> typeAdapter2 = this.longAdapter;
            if (typeAdapter2 == null) {
                typeAdapter2 = this.gson.getAdapter(Long.class);
                this.longAdapter = typeAdapter2;
            }
            typeAdapter2.write(jsonWriter, Long.valueOf(urlReportEvent.getTimestamp()));
            jsonWriter.name("eventGuid");
            if (urlReportEvent.getHost() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> typeAdapter3 = this.stringAdapter;
                if (typeAdapter3 == null) {
                    typeAdapter3 = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter3;
                }
                typeAdapter3.write(jsonWriter, urlReportEvent.getHost());
            }
            jsonWriter.name("response");
            if (urlReportEvent.getDeviceResponse() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<URLDeviceResponse> typeAdapter4 = this.responseAdapter;
                if (typeAdapter4 == null) {
                    typeAdapter4 = this.gson.getAdapter(URLDeviceResponse.class);
                    this.responseAdapter = typeAdapter4;
                }
                typeAdapter4.write(jsonWriter, urlReportEvent.getDeviceResponse());
            }
            jsonWriter.name("reason");
            if (urlReportEvent.getReportingReason() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<URLReportingReason> reasonAdapter = this.reasonAdapter;
                if (reasonAdapter == null) {
                    reasonAdapter = this.gson.getAdapter(URLReportingReason.class);
                    this.reasonAdapter = reasonAdapter;
                }
                reasonAdapter.write(jsonWriter, urlReportEvent.getReportingReason());
            }
            // The list adapter is looked up with a parameterized List<Long> token, so its elements
            // go through Gson's Long handling. The cast to the generic adapter type is unchecked.
            jsonWriter.name("categories");
            if (urlReportEvent.getDnsServers() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<Long>> categoriesAdapter = this.categoriesAdapter;
                if (categoriesAdapter == null) {
                    categoriesAdapter = (TypeAdapter<List<Long>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Long.class));
                    this.categoriesAdapter = categoriesAdapter;
                }
                categoriesAdapter.write(jsonWriter, urlReportEvent.getDnsServers());
            }
            jsonWriter.name("policyGuid");
            if (urlReportEvent.getGuid() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> typeAdapter5 = this.stringAdapter;
                if (typeAdapter5 == null) {
                    typeAdapter5 = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter5;
                }
                typeAdapter5.write(jsonWriter, urlReportEvent.getGuid());
            }
            jsonWriter.name("userAgent");
            if (urlReportEvent.getSessionId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> typeAdapter6 = this.stringAdapter;
                if (typeAdapter6 == null) {
                    typeAdapter6 = this.gson.getAdapter(String.class);
                    this.stringAdapter = typeAdapter6;
                }
                typeAdapter6.write(jsonWriter, urlReportEvent.getSessionId());
            }
            // getRetryCount returns the endUserNotificationTimeout field, so the JSON key carries
            // that field's name.
            jsonWriter.name("endUserNotificationTimeout");
            if (urlReportEvent.getRetryCount() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> typeAdapter7 = this.timeoutAdapter;
                if (typeAdapter7 == null) {
                    typeAdapter7 = this.gson.getAdapter(Long.class);
                    this.timeoutAdapter = typeAdapter7;
                }
                typeAdapter7.write(jsonWriter, urlReportEvent.getRetryCount());
            }
            // cascading comes from isEnabled and, being a primitive, is always written.
            jsonWriter.name("cascading");
            TypeAdapter<Boolean> typeAdapter8 = this.booleanAdapter;
            if (typeAdapter8 == null) {
                typeAdapter8 = this.gson.getAdapter(Boolean.class);
                this.booleanAdapter = typeAdapter8;
            }
            typeAdapter8.write(jsonWriter, Boolean.valueOf(urlReportEvent.isEnabled()));
            jsonWriter.endObject();
        }

        @Override
        public final UrlReportEvent read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and yields a null event.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            CategorizedUrl.CategorizedUrlBuilder builder = UrlReportEvent.newBuilder();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // A null value for any key is consumed and ignored, leaving that builder field at
                // its default. For url, response, timestamp or cascading this makes build fail,
                // because the matching setter is never called.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else if ("url".equals(nextName)) {
                    TypeAdapter<String> typeAdapter = this.stringAdapter;
                    if (typeAdapter == null) {
                        typeAdapter = this.gson.getAdapter(String.class);
                        this.stringAdapter = typeAdapter;
                    }
                    builder.setUrl(typeAdapter.read(jsonReader));
                } else if ("timestamp".equals(nextName)) {
                    TypeAdapter<Long> typeAdapter2 = this.longAdapter;
                    if (typeAdapter2 == null) {
                        typeAdapter2 = this.gson.getAdapter(Long.class);
                        this.longAdapter = typeAdapter2;
                    }
                    // Passes the unboxed value through setTimestamp so that bit 1 of initBits is
                    // set.
                    builder.setTimestamp(typeAdapter2.read(jsonReader).longValue());
                } else if ("eventGuid".equals(nextName)) {
                    TypeAdapter<String> typeAdapter3 = this.stringAdapter;
                    if (typeAdapter3 == null) {
                        typeAdapter3 = this.gson.getAdapter(String.class);
                        this.stringAdapter = typeAdapter3;
                    }
                    // Optional fields are assigned straight onto the builder, since they have no
                    // checks or init bits.
                    builder.eventGuid = typeAdapter3.read(jsonReader);
                } else if ("response".equals(nextName)) {
                    TypeAdapter<URLDeviceResponse> typeAdapter4 = this.responseAdapter;
                    if (typeAdapter4 == null) {
                        typeAdapter4 = this.gson.getAdapter(URLDeviceResponse.class);
                        this.responseAdapter = typeAdapter4;
                    }
                    builder.setResponse(typeAdapter4.read(jsonReader));
                } else if ("reason".equals(nextName)) {
                    TypeAdapter<URLReportingReason> typeAdapter5 = this.reasonAdapter;
                    if (typeAdapter5 == null) {
                        typeAdapter5 = this.gson.getAdapter(URLReportingReason.class);
                        this.reasonAdapter = typeAdapter5;
                    }
                    builder.reason = typeAdapter5.read(jsonReader);
                } else if ("categories".equals(nextName)) {
                    TypeAdapter<List<Long>> typeAdapter6 = this.categoriesAdapter;
                    if (typeAdapter6 == null) {
                        typeAdapter6 = (TypeAdapter<List<Long>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Long.class));
                        this.categoriesAdapter = typeAdapter6;
                    }
                    builder.categories = typeAdapter6.read(jsonReader);
                } else if ("policyGuid".equals(nextName)) {
                    TypeAdapter<String> typeAdapter7 = this.stringAdapter;
                    if (typeAdapter7 == null) {
                        typeAdapter7 = this.gson.getAdapter(String.class);
                        this.stringAdapter = typeAdapter7;
                    }
                    builder.policyGuid = typeAdapter7.read(jsonReader);
                } else if ("userAgent".equals(nextName)) {
                    TypeAdapter<String> typeAdapter8 = this.stringAdapter;
                    if (typeAdapter8 == null) {
                        typeAdapter8 = this.gson.getAdapter(String.class);
                        this.stringAdapter = typeAdapter8;
                    }
                    builder.userAgent = typeAdapter8.read(jsonReader);
                } else if ("endUserNotificationTimeout".equals(nextName)) {
                    TypeAdapter<Long> typeAdapter9 = this.timeoutAdapter;
                    if (typeAdapter9 == null) {
                        typeAdapter9 = this.gson.getAdapter(Long.class);
                        this.timeoutAdapter = typeAdapter9;
                    }
                    builder.endUserNotificationTimeout = typeAdapter9.read(jsonReader);
                } else if ("cascading".equals(nextName)) {
                    TypeAdapter<Boolean> typeAdapter10 = this.booleanAdapter;
                    if (typeAdapter10 == null) {
                        typeAdapter10 = this.gson.getAdapter(Boolean.class);
                        this.booleanAdapter = typeAdapter10;
                    }
                    // Goes through setCascading so that bit 2 is set; without it, build rejects
                    // the object.
                    builder.setCascading(typeAdapter10.read(jsonReader).booleanValue());
                } else {
                    // Any unrecognized key has its whole value skipped, including a nested object
                    // or array.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Throws IllegalStateException naming what is missing if url, timestamp, response or
            // cascading was absent or null. For example,
            // {"url":"a","timestamp":1,"cascading":true} lacks response and fails here.
            return builder.build();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(CategorizedUrl)";
        }
    }

    /**
     * The raw List is passed on as the categories list, and CategorizedUrl's null checks on url
     * and response apply.
     */
    public CategorizedUrlImpl(String url, long timestamp, String eventGuid, URLDeviceResponse response, URLReportingReason reason, List categories, String policyGuid, String userAgent, Long endUserNotificationTimeout, boolean cascading) {
        super(url, timestamp, eventGuid, response, reason, categories, policyGuid, userAgent, endUserNotificationTimeout, cascading);
    }
}
