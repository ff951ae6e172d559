package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;

import fz.w_2;

import java.io.IOException;

/**
 * Value type for passport user breach information, with its Gson type adapter.
 */
public final class PassportUserBreachInformationValue extends BasePassportUserBreachInformation {

    /**
     * Passes all seven values to the superclass in the order received. This class adds no state of
     * its own.
     */
    public PassportUserBreachInformationValue(String passportNumber, String countryCode,
            Integer matchConfidence, String label, String externalId, String guid,
            SdkDVSecurityUserInfoType userInfoType) {
        super(passportNumber, countryCode, matchConfidence, label, externalId, guid, userInfoType);
    }

    /**
     * Gson adapter for SdkDVSecurityPassportUserBreachInformation. It reads through the type's
     * builder and writes the seven fields in a fixed order. The Gson instance given to the
     * constructor is used only to look up the per-type adapters.
     */
    public static final class PassportUserBreachInformationTypeAdapter
            extends w_2<SdkDVSecurityPassportUserBreachInformation> {
        public final Gson gson;
        /**
         * The per-type adapters are looked up on first use and cached in these volatile fields.
         * Two threads may both find a field empty, look up an adapter and store it; the last store
         * wins. Each thread still uses the adapter it holds.
         */
        public volatile w_2<Integer> integerAdapter;
        public volatile w_2<String> stringAdapter;
        public volatile w_2<SdkDVSecurityUserInfoType> userInfoTypeAdapter;

        public PassportUserBreachInformationTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override public SdkDVSecurityPassportUserBreachInformation read(lz.a_2 jsonReader)
                throws IOException {
            // A top-level NULL token yields null without a builder being created or build() being
            // called.
            if (jsonReader.B() == lz.b_2.NULL) {
                jsonReader.W0();
                return null;
            }
            jsonReader.b();
            SdkDVSecurityPassportUserBreachInformation.Builder builder =
                    SdkDVSecurityPassportUserBreachInformation.builder();
            // Field names may arrive in any order. A repeated name calls the same setter again
            // with the later value.
            while (jsonReader.hasNext()) {
                String name = jsonReader.e0();
                // A field whose value is NULL never reaches a setter, so the builder keeps
                // whatever it held for that field before.
                if (jsonReader.B() == lz.b_2.NULL) {
                    jsonReader.W0();
                    continue;
                }
                // Five String fields share the one stringAdapter cache, so the first of them read
                // fills it for all the others.
                switch (name) {
                    case "passportNumber": {
                        // The field is copied to a local so that the null check and the use see
                        // the same reference, even if another thread stores in between.
                        w_2<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.h(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setPassportNumber(adapter.read(jsonReader));
                        break;
                    }
                    case "countryCode": {
                        w_2<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.h(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setCountryCode(adapter.read(jsonReader));
                        break;
                    }
                    case "matchConfidence": {
                        w_2<Integer> adapter = integerAdapter;
                        if (adapter == null) {
                            adapter = gson.h(Integer.class);
                            integerAdapter = adapter;
                        }
                        builder.setMatchConfidence(adapter.read(jsonReader));
                        break;
                    }
                    case "label": {
                        w_2<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.h(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setLabel(adapter.read(jsonReader));
                        break;
                    }
                    case "externalId": {
                        w_2<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.h(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setExternalId(adapter.read(jsonReader));
                        break;
                    }
                    case "guid": {
                        w_2<String> adapter = stringAdapter;
                        if (adapter == null) {
                            adapter = gson.h(String.class);
                            stringAdapter = adapter;
                        }
                        builder.setGuid(adapter.read(jsonReader));
                        break;
                    }
                    case "userInfoType": {
                        w_2<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                        if (adapter == null) {
                            adapter = gson.h(SdkDVSecurityUserInfoType.class);
                            userInfoTypeAdapter = adapter;
                        }
                        builder.setUserInfoType(adapter.read(jsonReader));
                        break;
                    }
                    // Names not listed here take this branch instead of going to the builder.
                    default:
                        jsonReader.G();
                }
            }
            jsonReader.g();
            // The object is built only after the loop ends. Fields absent from the input are never
            // set on the builder.
            return builder.build();
        }

        @Override public void write(lz.c_2 jsonWriter,
                SdkDVSecurityPassportUserBreachInformation object) throws IOException {
            // A null object takes the same writer call that the null-field branches below use for
            // a null value.
            if (object == null) {
                jsonWriter.j();
                return;
            }
            jsonWriter.c();
            // Each of the seven names is passed to the writer before its value's null check, so a
            // null value never drops its name.
            jsonWriter.h("passportNumber");
            if (object.getPassportNumber() == null) {
                jsonWriter.j();
            } else {
                w_2<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.h(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getPassportNumber());
            }
            jsonWriter.h("countryCode");
            if (object.getCountryCode() == null) {
                jsonWriter.j();
            } else {
                w_2<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.h(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getCountryCode());
            }
            jsonWriter.h("matchConfidence");
            if (object.getMatchConfidence() == null) {
                jsonWriter.j();
            } else {
                w_2<Integer> adapter = integerAdapter;
                if (adapter == null) {
                    adapter = gson.h(Integer.class);
                    integerAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getMatchConfidence());
            }
            jsonWriter.h("label");
            if (object.getLabel() == null) {
                jsonWriter.j();
            } else {
                w_2<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.h(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getLabel());
            }
            jsonWriter.h("externalId");
            if (object.getExternalId() == null) {
                jsonWriter.j();
            } else {
                w_2<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.h(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getExternalId());
            }
            jsonWriter.h("guid");
            if (object.getGuid() == null) {
                jsonWriter.j();
            } else {
                w_2<String> adapter = stringAdapter;
                if (adapter == null) {
                    adapter = gson.h(String.class);
                    stringAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getGuid());
            }
            jsonWriter.h("userInfoType");
            if (object.getUserInfoType() == null) {
                jsonWriter.j();
            } else {
                w_2<SdkDVSecurityUserInfoType> adapter = userInfoTypeAdapter;
                if (adapter == null) {
                    adapter = gson.h(SdkDVSecurityUserInfoType.class);
                    userInfoTypeAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getUserInfoType());
            }
            jsonWriter.g();
        }

        @Override public String toString() {
            return "TypeAdapter(" + "SdkDVSecurityPassportUserBreachInformation" + ")";
        }
    }
}
