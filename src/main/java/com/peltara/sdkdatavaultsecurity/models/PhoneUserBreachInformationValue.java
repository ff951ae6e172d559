/*
 * Pairs a thin concrete phone breach record, whose constructor hands seven values straight to
 * BasePhoneUserBreachInformation, with a Gson TypeAdapter. The adapter converts
 * SdkDVSecurityPhoneUserBreachInformation objects to and from a JSON object. Reading fills the
 * builder from SdkDVSecurityPhoneUserBreachInformation.builder(), calling one setter per
 * recognised key. Writing pulls each value through its getter and emits all seven keys in a fixed
 * order. Both directions share three lazily filled delegate adapter fields taken from the Gson
 * instance given to the constructor, and one of them serves all five String properties.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PhoneUserBreachInformationValue extends BasePhoneUserBreachInformation {

    /**
     * Adds no checks of its own, and the argument order must follow the super constructor's. Five
     * of the seven parameters are String, so swapping two of them still compiles.
     */
    public PhoneUserBreachInformationValue(String phoneNumber, String countryCode, Integer matchConfidence, String label,
            String externalId, String guid, SdkDVSecurityUserInfoType userInfoType) {
        super(phoneNumber, countryCode, matchConfidence, label, externalId, guid, userInfoType);
    }

    /**
     * Declared on the raw TypeAdapter type, so read returns Object and write accepts Object.
     * Callers get no compile-time type check, and write casts its argument itself.
     */
    public static final class GsonTypeAdapter extends TypeAdapter {

        // Delegate adapters are looked up lazily and cached.
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * On first use a cache field is filled from gson.getAdapter and then reused. volatile
         * makes a stored adapter visible to other threads. If two threads race, the lookup simply
         * runs twice and the later store wins; both stored adapters are for the same type.
         */
        public volatile TypeAdapter<Integer> integerAdapter;
        public volatile TypeAdapter<SdkDVSecurityUserInfoType> userInfoTypeAdapter;
        /**
         * Source of every delegate adapter; it must be non-null, because the first lookup calls a
         * method on it.
         */
        public final Gson gson;

        public GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final Object read(JsonReader in) throws IOException {
            SdkDVSecurityPhoneUserBreachInformation information;
            // A JSON null at the top level is consumed and yields null instead of an object.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                information = null;
            } else {
                in.beginObject();
                // Values go into a builder rather than a constructor, so keys may arrive in any
                // order, and a missing key simply leaves its setter uncalled.
                SdkDVSecurityPhoneUserBreachInformation.Builder builder = SdkDVSecurityPhoneUserBreachInformation.builder();
                while (in.hasNext()) {
                    String name = in.nextName();
                    // A key whose value is JSON null is consumed and skipped, so no setter is
                    // called for it. A null emitted by write() therefore leaves that property at
                    // whatever the builder holds by default.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        continue;
                    }
                    // Key matching is exact and case-sensitive, so "PhoneNumber" would fall
                    // through to skipValue. If a key repeats, the setter is called again for each
                    // occurrence and the last value wins.
                    if ("phoneNumber".equals(name)) {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setPhoneNumber(adapter.read(in));
                        continue;
                    }
                    if ("countryCode".equals(name)) {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setCountryCode(adapter.read(in));
                        continue;
                    }
                    // matchConfidence is read by Gson's Integer adapter, so a JSON number such as
                    // 87 becomes Integer 87.
                    if ("matchConfidence".equals(name)) {
                        TypeAdapter<Integer> adapter = integerAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(Integer.class);
                            integerAdapter = adapter;
                        }
                        builder.setMatchConfidence(adapter.read(in));
                        continue;
                    }
                    if ("label".equals(name)) {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setLabel(adapter.read(in));
                        continue;
                    }
                    if ("externalId".equals(name)) {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setExternalId(adapter.read(in));
                        continue;
                    }
                    if ("guid".equals(name)) {
                        TypeAdapter<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setGuid(adapter.read(in));
                        continue;
                    }
                    if ("userInfoType".equals(name)) {
                        TypeAdapter<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                        if (adapter == null) {
                            adapter = gson.getAdapter(SdkDVSecurityUserInfoType.class);
                            userInfoTypeAdapter = adapter;
                        }
                        builder.setUserInfoType(adapter.read(in));
                        continue;
                    }
                    // Unrecognised keys are skipped whole, including any nested object or array,
                    // so extra fields in the input do not stop parsing.
                    in.skipValue();
                }
                // endObject must follow the loop so that the reader sits just past this object for
                // whatever is read next.
                in.endObject();
                information = builder.build();
            }
            return information;
        }

        @Override
        public final String toString() {
            return "TypeAdapter(SdkDVSecurityPhoneUserBreachInformation)";
        }

        @Override
        public final void write(JsonWriter out, Object o) throws IOException {
            // The cast runs before the null check; a null argument passes the cast, while an
            // object of any other type throws ClassCastException.
            SdkDVSecurityPhoneUserBreachInformation information = (SdkDVSecurityPhoneUserBreachInformation) o;
            if (information == null) {
                out.nullValue();
            } else {
                // All seven keys are written in this order, and a null property is written as an
                // explicit null. Whether such a name and null pair appears in the output depends
                // on the JsonWriter's serializeNulls setting.
                out.beginObject();
                out.name("phoneNumber");
                if (information.getPhoneNumber() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<String> adapter = stringAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(String.class);
                        stringAdapter = adapter;
                    }
                    adapter.write(out, information.getPhoneNumber());
                }
                out.name("countryCode");
                if (information.getCountryCode() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<String> adapter = stringAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(String.class);
                        stringAdapter = adapter;
                    }
                    adapter.write(out, information.getCountryCode());
                }
                out.name("matchConfidence");
                if (information.getMatchConfidence() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<Integer> adapter = integerAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(Integer.class);
                        integerAdapter = adapter;
                    }
                    adapter.write(out, information.getMatchConfidence());
                }
                out.name("label");
                if (information.getLabel() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<String> adapter = stringAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(String.class);
                        stringAdapter = adapter;
                    }
                    adapter.write(out, information.getLabel());
                }
                out.name("externalId");
                if (information.getExternalId() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<String> adapter = stringAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(String.class);
                        stringAdapter = adapter;
                    }
                    adapter.write(out, information.getExternalId());
                }
                out.name("guid");
                if (information.getGuid() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<String> adapter = stringAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(String.class);
                        stringAdapter = adapter;
                    }
                    adapter.write(out, information.getGuid());
                }
                // userInfoType is written by the adapter Gson supplies for
                // SdkDVSecurityUserInfoType, so its JSON form is whatever that adapter produces.
                // read() uses the same lookup, so both directions use that one representation.
                out.name("userInfoType");
                if (information.getUserInfoType() == null) {
                    out.nullValue();
                } else {
                    TypeAdapter<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                    if (adapter == null) {
                        adapter = gson.getAdapter(SdkDVSecurityUserInfoType.class);
                        userInfoTypeAdapter = adapter;
                    }
                    adapter.write(out, information.getUserInfoType());
                }
                out.endObject();
            }
        }
    }
}
