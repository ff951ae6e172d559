/*
 * Holds one breach record for a medical identifier, made of five String fields, an Integer
 * matchConfidence and a SdkDVSecurityUserInfoType, passed by position to MedicalBreachValue. The
 * nested adapter converts SdkDVSecurityMedicalUserBreachInformation to and from a flat JSON
 * object. It writes the seven keys in a fixed order and reads them in any order into a builder.
 * Each value goes through the Gson adapter for its class, which is fetched on first use and cached
 * in one of three fields shared by all calls on the same adapter instance.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings({"ALL", "WeakerAccess", "UnusedReturnValue", "SimplifiableIfStatement"})
public final class MedicalUserBreachData extends MedicalBreachValue {
    // Five of the seven parameters are String, so the compiler cannot catch two of them swapped;
    // the order here is exactly the order handed to the superclass.
    public MedicalUserBreachData(
            String medicalId,
            String healthProvider,
            Integer matchConfidence,
            String label,
            String externalId,
            String guid,
            SdkDVSecurityUserInfoType userInfoType
    ) {
        super(
                medicalId,
                healthProvider,
                matchConfidence,
                label,
                externalId,
                guid,
                userInfoType
        );
    }

    // Seven keys map onto three cache fields, chosen by value class rather than by key.
    public static final class MedicalUserBreachTypeAdapter extends TypeAdapter<SdkDVSecurityMedicalUserBreachInformation> {
        public final Gson gson;
        // Looked up lazily on first use and cached; the string adapter serves every string field.
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * matchConfidence is a boxed Integer, so it can be null and then follows the same null
         * path as the string fields on both write and read.
         */
        public volatile TypeAdapter<Integer> integerAdapter;
        /**
         * The JSON form of userInfoType is whatever Gson's adapter for that class produces; this
         * class adds no mapping of its own.
         */
        public volatile TypeAdapter<SdkDVSecurityUserInfoType> userInfoTypeAdapter;

        public MedicalUserBreachTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * No unchecked suppression is needed here, because getAdapter(Class) returns an adapter
         * already typed for that class. Names are written medicalId first and userInfoType last. A
         * null field's name and nullValue() survive only when the writer's serializeNulls setting
         * is on.
         */
        @Override
        public final void write(JsonWriter jsonWriter, SdkDVSecurityMedicalUserBreachInformation object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }

            jsonWriter.beginObject();
            jsonWriter.name("medicalId");
            if (object.getMedicalId() == null) {
                jsonWriter.nullValue();
            } else {
                // Reads the volatile cache once into a local. The first non-null string field
                // fetches and stores the adapter, and the fields after it reuse the stored one.
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getMedicalId());
            }
            jsonWriter.name("healthProvider");
            if (object.getHealthProvider() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getHealthProvider());
            }
            jsonWriter.name("matchConfidence");
            if (object.getMatchConfidence() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> adapter = integerAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(Integer.class);
                    integerAdapter = adapter;
                }
                // Gson's Integer adapter writes a JSON number, so 85 appears as 85, not "85".
                adapter.write(jsonWriter, object.getMatchConfidence());
            }
            jsonWriter.name("label");
            if (object.getLabel() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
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
                    adapter = this.gson.getAdapter(String.class);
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
                    adapter = this.gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getGuid());
            }
            jsonWriter.name("userInfoType");
            if (object.getUserInfoType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(SdkDVSecurityUserInfoType.class);
                    userInfoTypeAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getUserInfoType());
            }
            // Closes the object; every name above has been paired with exactly one value, as
            // JsonWriter requires.
            jsonWriter.endObject();
        }

        /**
         * Example: {"guid":"g1","matchConfidence":85,"label":null,"x":true} calls only setGuid and
         * setMatchConfidence. The null for label is consumed and skipped, and x is skipped by the
         * default branch. A top-level null returns null.
         */
        @Override
        public final SdkDVSecurityMedicalUserBreachInformation read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }

            // Throws if the next token is not an object start, so an array or string here aborts
            // the whole record.
            jsonReader.beginObject();
            SdkDVSecurityMedicalUserBreachInformation.Builder result = SdkDVSecurityMedicalUserBreachInformation.builder();
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Null values are consumed without calling a setter, so an explicit null leaves
                // the builder just as an absent key would.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Key matching is case-sensitive; any spelling other than the seven below falls to
                // default.
                switch (_name) {
                    case "medicalId": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setMedicalId(adapter.read(jsonReader));
                        continue;
                    }
                    case "healthProvider": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setHealthProvider(adapter.read(jsonReader));
                        continue;
                    }
                    case "matchConfidence": {
                        TypeAdapter<Integer> adapter = integerAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(Integer.class);
                            integerAdapter = adapter;
                        }
                        // Gson's Integer adapter accepts a JSON number or a numeric string such as
                        // "85". A value with a fraction, such as 85.5, fails with a syntax
                        // exception, and no record is built.
                        result.setMatchConfidence(adapter.read(jsonReader));
                        continue;
                    }
                    case "label": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setLabel(adapter.read(jsonReader));
                        continue;
                    }
                    case "externalId": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setExternalId(adapter.read(jsonReader));
                        continue;
                    }
                    case "guid": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setGuid(adapter.read(jsonReader));
                        continue;
                    }
                    case "userInfoType": {
                        TypeAdapter<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(SdkDVSecurityUserInfoType.class);
                            userInfoTypeAdapter = adapter;
                        }
                        // Uses the same cached adapter as write, so both directions agree on the
                        // userInfoType format.
                        result.setUserInfoType(adapter.read(jsonReader));
                        continue;
                    }
                    default: {
                        // Discards an unknown key's value whole, including nested structure, so
                        // the loop stays on the next name.
                        jsonReader.skipValue();
                        continue;
                    }
                }
            }
            // Consumes the closing brace before building, leaving the caller's reader just past
            // this object.
            jsonReader.endObject();
            return result.build();
        }

        /**
         * Fixed label naming the handled type, seen when the adapter is printed.
         */
        @Override
        public final String toString() {
            return "TypeAdapter(" + "SdkDVSecurityMedicalUserBreachInformation" + ")";
        }
    }
}
