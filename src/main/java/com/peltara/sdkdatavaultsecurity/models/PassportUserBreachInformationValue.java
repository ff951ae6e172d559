/*
 * Maps passport breach records between JSON objects and SdkDVSecurityPassportUserBreachInformation
 * instances. The outer class only passes its seven values to BasePassportUserBreachInformation.
 * The nested adapter reads keys one at a time into a builder and skips unknown keys and JSON
 * nulls. It writes all seven keys back in a fixed order. Each field's Gson adapter is looked up on
 * first use and kept in a volatile field, and read and write share that cache.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Value type for passport user breach information, with its Gson type adapter.
 */
public final class PassportUserBreachInformationValue extends BasePassportUserBreachInformation {

    /**
     * Passes all seven values to the base class unchanged and in the same order. No value is
     * checked here, so any of them, including matchConfidence, may arrive as null.
     */
    public PassportUserBreachInformationValue(String passportNumber, String countryCode,
            Integer matchConfidence, String label, String externalId, String guid,
            SdkDVSecurityUserInfoType userInfoType) {
        super(passportNumber, countryCode, matchConfidence, label, externalId, guid, userInfoType);
    }

    /**
     * The adapter's type parameter is SdkDVSecurityPassportUserBreachInformation, not the
     * enclosing class. Objects it reads come from that type's builder.
     */
    public static final class PassportUserBreachInformationTypeAdapter
            extends TypeAdapter<SdkDVSecurityPassportUserBreachInformation> {
        /**
         * Used only to look up adapters for the field types, String, Integer and
         * SdkDVSecurityUserInfoType.
         */
        public final Gson gson;
        /**
         * Null until the first matchConfidence value is read or written. Because the field is
         * volatile, an adapter stored by one thread is visible to others. If two threads race,
         * both look it up from the same Gson and one stored reference wins, so the only cost is a
         * repeated lookup.
         */
        public volatile TypeAdapter<Integer> integerAdapter;
        /**
         * One cached adapter serves all five string keys: passportNumber, countryCode, label,
         * externalId and guid.
         */
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<SdkDVSecurityUserInfoType> userInfoTypeAdapter;

        public PassportUserBreachInformationTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override public SdkDVSecurityPassportUserBreachInformation read(JsonReader jsonReader)
                throws IOException {
            // A top-level JSON null is consumed and returns null rather than an empty object.
            // Consuming it keeps the reader positioned correctly for the caller.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            // JsonReader throws if the next token is not the start of an object, so arrays and
            // bare primitives fail here.
            jsonReader.beginObject();
            SdkDVSecurityPassportUserBreachInformation.Builder builder =
                    SdkDVSecurityPassportUserBreachInformation.builder();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // A key with a JSON null value is consumed and its setter is never called. For
                // example, {"label":null} builds exactly as {} does, so explicit null and an
                // absent key cannot be told apart after reading.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys are matched exactly, including case. A key that appears twice calls its
                // setter twice, in document order.
                switch (name) {
                    case "passportNumber": {
                        // Copies the volatile field to a local first, so the null check and the
                        // read use the same reference.
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setPassportNumber(adapter.read(jsonReader));
                        break;
                    }
                    case "countryCode": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setCountryCode(adapter.read(jsonReader));
                        break;
                    }
                    // The value goes through Gson's Integer adapter, so a non-numeric value makes
                    // that adapter throw.
                    case "matchConfidence": {
                        TypeAdapter<Integer> adapter = integerAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(Integer.class);
                            integerAdapter = adapter;
                        }
                        builder.setMatchConfidence(adapter.read(jsonReader));
                        break;
                    }
                    case "label": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setLabel(adapter.read(jsonReader));
                        break;
                    }
                    case "externalId": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setExternalId(adapter.read(jsonReader));
                        break;
                    }
                    case "guid": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setGuid(adapter.read(jsonReader));
                        break;
                    }
                    case "userInfoType": {
                        TypeAdapter<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(SdkDVSecurityUserInfoType.class);
                            userInfoTypeAdapter = adapter;
                        }
                        builder.setUserInfoType(adapter.read(jsonReader));
                        break;
                    }
                    // Unrecognised keys have their whole value skipped, including any nested
                    // object or array, so extra fields do not stop parsing.
                    default:
                        jsonReader.skipValue();
                }
            }
            // Consumes the closing brace so an enclosing reader resumes at the next token. The
            // builder is built only after the whole object has been read.
            jsonReader.endObject();
            return builder.build();
        }

        @Override public void write(JsonWriter jsonWriter,
                SdkDVSecurityPassportUserBreachInformation object) throws IOException {
            // A null record is written as a JSON null, which matches the null handling at the
            // start of read.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Always emits all seven keys in the same order. A null field value goes through
            // nullValue instead of the cached adapter.
            jsonWriter.beginObject();
            jsonWriter.name("passportNumber");
            if (object.getPassportNumber() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getPassportNumber());
            }
            jsonWriter.name("countryCode");
            if (object.getCountryCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getCountryCode());
            }
            jsonWriter.name("matchConfidence");
            if (object.getMatchConfidence() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> adapter = integerAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(Integer.class);
                    integerAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getMatchConfidence());
            }
            jsonWriter.name("label");
            if (object.getLabel() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getLabel());
            }
            jsonWriter.name("externalId");
            if (object.getExternalId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getExternalId());
            }
            jsonWriter.name("guid");
            if (object.getGuid() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getGuid());
            }
            // The last key. The enum-like info type is written by whatever adapter Gson registers
            // for SdkDVSecurityUserInfoType.
            jsonWriter.name("userInfoType");
            if (object.getUserInfoType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                if (adapter == null) {
                    adapter = gson.getAdapter(SdkDVSecurityUserInfoType.class);
                    userInfoTypeAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getUserInfoType());
            }
            jsonWriter.endObject();
        }

        /**
         * Names only the target type. It holds no field data.
         */
        @Override public String toString() {
            return "TypeAdapter(" + "SdkDVSecurityPassportUserBreachInformation" + ")";
        }
    }
}
