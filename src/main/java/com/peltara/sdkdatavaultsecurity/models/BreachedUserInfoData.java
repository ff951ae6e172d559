/*
 * Holds a single list of user breach records, allAccounts, which is forwarded as is to
 * BreachedUserInfoValue. Converts SdkDVSecurityBreachedUserInfo to and from a one-key JSON object
 * through Gson. The nested adapter writes that key with the list or a null. It reads the key into
 * a builder, discarding null values and other keys before calling build(). Its one list adapter is
 * fetched from Gson on first use and then reused.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

@SuppressWarnings({"ALL", "WeakerAccess", "UnusedReturnValue", "SimplifiableIfStatement"})
public final class BreachedUserInfoData extends BreachedUserInfoValue {
    public BreachedUserInfoData(
            List<SdkDVSecurityUserBreachInformation> allAccounts
    ) {
        super(
                allAccounts
        );
    }

    // Only one field exists, so one cache slot is enough; the element format is whatever the
    // supplied Gson resolves for SdkDVSecurityUserBreachInformation.
    public static final class BreachedUserInfoTypeAdapter extends TypeAdapter<SdkDVSecurityBreachedUserInfo> {
        public final Gson gson;
        // Looked up lazily on first use and cached.
        public volatile TypeAdapter<List<SdkDVSecurityUserBreachInformation>> userBreachListAdapter;

        public BreachedUserInfoTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Output is {"allAccounts":[...]}; for a null list, JsonWriter drops both the name and the
         * null unless serializeNulls is on, leaving {}.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final void write(JsonWriter jsonWriter, SdkDVSecurityBreachedUserInfo object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }

            jsonWriter.beginObject();
            jsonWriter.name("allAccounts");
            if (object.getAllAccounts() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                if (adapter == null) {
                    // The parameterized token yields a wildcard-typed adapter, which is why both
                    // the cast and the unchecked suppression are needed.
                    adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                    userBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getAllAccounts());
            }
            jsonWriter.endObject();
        }

        /**
         * Example: {"allAccounts":null,"other":[1]} consumes the null and skips other, then builds
         * from a builder whose setAllAccounts was never called. A top-level null returns null
         * instead.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final SdkDVSecurityBreachedUserInfo read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }

            jsonReader.beginObject();
            SdkDVSecurityBreachedUserInfo.Builder result = SdkDVSecurityBreachedUserInfo.builder();
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "allAccounts": {
                        TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                            userBreachListAdapter = adapter;
                        }
                        result.setAllAccounts(adapter.read(jsonReader));
                        continue;
                    }
                    default: {
                        // Skipping unknown values whole keeps the reader aligned on the next name.
                        jsonReader.skipValue();
                        continue;
                    }
                }
            }
            jsonReader.endObject();
            return result.build();
        }

        @Override
        public final String toString() {
            return "TypeAdapter(" + "SdkDVSecurityBreachedUserInfo" + ")";
        }
    }
}
