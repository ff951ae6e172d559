/*
 * Holds one breach record for a national identity number: five String fields including
 * countryCode, an Integer matchConfidence and a SdkDVSecurityUserInfoType, handed in the same
 * order to NationalBreachValue. The nested adapter turns
 * SdkDVSecurityNationalUserBreachInformation into a flat JSON object with seven keys in a fixed
 * order, and back again. On the way back it gathers keys in any order into a builder. Values are
 * converted by Gson adapters looked up per value class when first needed and kept in three fields,
 * so later conversions by the same adapter instance skip the lookup.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings({"ALL", "WeakerAccess", "UnusedReturnValue", "SimplifiableIfStatement"})
public final class NationalUserBreachData extends NationalBreachValue {
    // identityNumber and countryCode are both String, as are label, externalId and guid. Any
    // reordering compiles without complaint, so the positions must stay aligned with the
    // superclass constructor.
    public NationalUserBreachData(
            String identityNumber,
            String countryCode,
            Integer matchConfidence,
            String label,
            String externalId,
            String guid,
            SdkDVSecurityUserInfoType userInfoType
    ) {
        super(
                identityNumber,
                countryCode,
                matchConfidence,
                label,
                externalId,
                guid,
                userInfoType
        );
    }

    // Because gson is final, converting with another Gson's settings takes a separate adapter
    // instance with its own caches.
    public static final class NationalUserBreachTypeAdapter extends TypeAdapter<SdkDVSecurityNationalUserBreachInformation> {
        public final Gson gson;
        // Looked up lazily on first use and cached; the string adapter serves every string field.
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * Serves only matchConfidence, converting between a boxed Integer and a JSON number.
         */
        public volatile TypeAdapter<Integer> integerAdapter;
        /**
         * Serves only userInfoType; its JSON form is defined by Gson's adapter for that class, not
         * here.
         */
        public volatile TypeAdapter<SdkDVSecurityUserInfoType> userInfoTypeAdapter;

        /**
         * Does no lookups, so creating the adapter never touches Gson's adapter resolution.
         */
        public NationalUserBreachTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Emits identityNumber, countryCode, matchConfidence, label, externalId, guid and
         * userInfoType in that order. A null field produces its name plus nullValue(), which
         * JsonWriter discards together unless serializeNulls is enabled. Example: with only
         * countryCode "DE" set and that setting off, the output is {"countryCode":"DE"}.
         */
        @Override
        public final void write(JsonWriter jsonWriter, SdkDVSecurityNationalUserBreachInformation object) throws IOException {
            // A null record becomes a bare JSON null, the same token that read maps back to null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }

            jsonWriter.beginObject();
            jsonWriter.name("identityNumber");
            if (object.getIdentityNumber() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile cache is copied into a local and checked; if it is unset, the
                // string adapter is fetched and stored for every following string key.
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getIdentityNumber());
            }
            jsonWriter.name("countryCode");
            if (object.getCountryCode() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    stringAdapter = adapter;
                }
                // By now the string adapter is normally cached from identityNumber, except when
                // identityNumber was null and its branch skipped the lookup.
                adapter.write(jsonWriter, object.getCountryCode());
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
            // Each name has received exactly one value, which JsonWriter requires before the
            // object can be closed.
            jsonWriter.endObject();
        }

        /**
         * Only keys with a non-null value reach a setter; the rest of the builder stays as
         * builder() left it. Example: {"countryCode":"DE","identityNumber":null,"note":"x"} calls
         * setCountryCode alone.
         */
        @Override
        public final SdkDVSecurityNationalUserBreachInformation read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }

            // An array, string or number in place of the object makes beginObject() throw.
            jsonReader.beginObject();
            SdkDVSecurityNationalUserBreachInformation.Builder result = SdkDVSecurityNationalUserBreachInformation.builder();
            while (jsonReader.hasNext()) {
                // A duplicated key is converted again and passed to its setter a second time with
                // the later value.
                String _name = jsonReader.nextName();
                // The null token must be consumed here; otherwise the next nextName() would find a
                // value instead of a name.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "identityNumber": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setIdentityNumber(adapter.read(jsonReader));
                        continue;
                    }
                    case "countryCode": {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        result.setCountryCode(adapter.read(jsonReader));
                        continue;
                    }
                    case "matchConfidence": {
                        TypeAdapter<Integer> adapter = integerAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(Integer.class);
                            integerAdapter = adapter;
                        }
                        // Gson's Integer adapter also accepts a numeric string like "90". A value
                        // outside the int range or with a fraction throws and aborts the read.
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
                        result.setUserInfoType(adapter.read(jsonReader));
                        continue;
                    }
                    default: {
                        // Unknown keys are discarded along with any nested arrays or objects,
                        // keeping the loop on a name boundary.
                        jsonReader.skipValue();
                        continue;
                    }
                }
            }
            // Consumes the closing brace before build(), so the caller's reader resumes just after
            // this object.
            jsonReader.endObject();
            return result.build();
        }

        /**
         * Fixed text naming the handled type, shown wherever the adapter is printed.
         */
        @Override
        public final String toString() {
            return "TypeAdapter(" + "SdkDVSecurityNationalUserBreachInformation" + ")";
        }
    }
}
