/*
 * Carries a breached personal profile built from ten lists of breach records, one list per kind of
 * identifier, and converts SdkDVSecurityBreachedPersonalProfile to and from a JSON object through
 * Gson. The constructor only forwards the ten lists, in the same order, to
 * BreachedPersonalProfileValue. The nested adapter writes the ten keys in a fixed order. It reads
 * them in any order into a builder, dropping null values and unknown keys before calling build().
 * Element conversion is delegated to list adapters that the supplied Gson instance provides on
 * first use and that stay cached in the adapter's fields for later calls.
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
public final class BreachedPersonalProfileData extends BreachedPersonalProfileValue {
    // The ten lists go to the superclass by position, and four of them share the element type
    // SdkDVSecurityUserBreachInformation. Swapping, for example, creditCards and driversLicenses
    // here or at a call site would still compile and would pass the lists in the wrong positions.
    public BreachedPersonalProfileData(
            List<SdkDVSecurityUserBreachInformation> emailAddresses,
            List<SdkDVSecurityPhoneUserBreachInformation> phoneNumbers,
            List<SdkDVSecurityMedicalUserBreachInformation> medicalIds,
            List<SdkDVSecurityNationalUserBreachInformation> nationalIds,
            List<SdkDVSecurityUserBreachInformation> creditCards,
            List<SdkDVSecurityUserBreachInformation> driversLicenses,
            List<SdkDVSecurityBankUserBreachInformation> bankAccounts,
            List<SdkDVSecurityPassportUserBreachInformation> passports,
            List<SdkDVSecurityUserBreachInformation> userAccounts,
            List<SdkDVSecuritySocialMediaUserBreachInformation> socialMediaAccounts
    ) {
        super(
                emailAddresses,
                phoneNumbers,
                medicalIds,
                nationalIds,
                creditCards,
                driversLicenses,
                bankAccounts,
                passports,
                userAccounts,
                socialMediaAccounts
        );
    }

    // Ten JSON keys are served by seven cached adapters. emailAddresses, creditCards,
    // driversLicenses and userAccounts all use the one for lists of
    // SdkDVSecurityUserBreachInformation, and each other key has its own.
    public static final class BreachedPersonalProfileTypeAdapter extends TypeAdapter<SdkDVSecurityBreachedPersonalProfile> {
        /**
         * Every delegate adapter comes from this Gson instance, so the JSON shape of each list
         * element is whatever that instance resolves for the element class.
         */
        public final Gson gson;
        // Delegate adapters are looked up lazily on first use and cached; the plain user breach list
        // adapter is shared by every field of that element type.
        public volatile TypeAdapter<List<SdkDVSecurityUserBreachInformation>> userBreachListAdapter;
        /**
         * Each of the six remaining caches backs exactly one key, so a conversion in which, say,
         * passports is always null or absent never performs the passport lookup.
         */
        public volatile TypeAdapter<List<SdkDVSecurityPhoneUserBreachInformation>> phoneBreachListAdapter;
        public volatile TypeAdapter<List<SdkDVSecurityMedicalUserBreachInformation>> medicalBreachListAdapter;
        public volatile TypeAdapter<List<SdkDVSecurityNationalUserBreachInformation>> nationalBreachListAdapter;
        public volatile TypeAdapter<List<SdkDVSecurityBankUserBreachInformation>> bankBreachListAdapter;
        public volatile TypeAdapter<List<SdkDVSecurityPassportUserBreachInformation>> passportBreachListAdapter;
        public volatile TypeAdapter<List<SdkDVSecuritySocialMediaUserBreachInformation>> socialMediaBreachListAdapter;

        /**
         * The constructor does no lookups; each adapter is requested from Gson the first time its
         * key is written or read with a non-null value.
         */
        public BreachedPersonalProfileTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Writes one JSON object whose names always come in the same order, emailAddresses first
         * and socialMediaAccounts last. For a null list the name is followed by nullValue().
         * JsonWriter keeps that pair only when its serializeNulls setting is on and otherwise
         * drops the name too. So with that setting off, a profile holding only phoneNumbers is
         * written as {"phoneNumbers":[...]}.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final void write(JsonWriter jsonWriter, SdkDVSecurityBreachedPersonalProfile object) throws IOException {
            // A null profile becomes a bare JSON null, which read turns back into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }

            jsonWriter.beginObject();
            jsonWriter.name("emailAddresses");
            if (object.getEmailAddresses() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile field is read once into a local; when it is still unset, the
                // adapter is fetched and stored so later keys and later calls reuse it. Two
                // threads arriving together may both fetch it, and whichever store comes last is
                // the one kept.
                TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                if (adapter == null) {
                    // getParameterized returns a TypeToken<?>, so getAdapter yields a
                    // wildcard-typed adapter that has to be cast to the List type; this cast is
                    // the unchecked warning suppressed on the method.
                    adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                    userBreachListAdapter = adapter;
                }
                // The list adapter emits the JSON array and converts each element with Gson's
                // adapter for SdkDVSecurityUserBreachInformation.
                adapter.write(jsonWriter, object.getEmailAddresses());
            }
            jsonWriter.name("phoneNumbers");
            if (object.getPhoneNumbers() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityPhoneUserBreachInformation>> adapter = phoneBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityPhoneUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityPhoneUserBreachInformation.class));
                    phoneBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getPhoneNumbers());
            }
            jsonWriter.name("medicalIds");
            if (object.getMedicalIds() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityMedicalUserBreachInformation>> adapter = medicalBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityMedicalUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityMedicalUserBreachInformation.class));
                    medicalBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getMedicalIds());
            }
            jsonWriter.name("nationalIds");
            if (object.getNationalIds() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityNationalUserBreachInformation>> adapter = nationalBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityNationalUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityNationalUserBreachInformation.class));
                    nationalBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getNationalIds());
            }
            jsonWriter.name("creditCards");
            if (object.getCreditCards() == null) {
                jsonWriter.nullValue();
            } else {
                // Normally the emailAddresses branch has already cached this adapter, but that
                // branch skips the lookup when emailAddresses is null, so the null check here is
                // still needed.
                TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                    userBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getCreditCards());
            }
            jsonWriter.name("driversLicenses");
            if (object.getDriversLicenses() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                    userBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getDriversLicenses());
            }
            jsonWriter.name("bankAccounts");
            if (object.getBankAccounts() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityBankUserBreachInformation>> adapter = bankBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityBankUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityBankUserBreachInformation.class));
                    bankBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getBankAccounts());
            }
            jsonWriter.name("passports");
            if (object.getPassports() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecurityPassportUserBreachInformation>> adapter = passportBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityPassportUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityPassportUserBreachInformation.class));
                    passportBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getPassports());
            }
            jsonWriter.name("userAccounts");
            if (object.getUserAccounts() == null) {
                jsonWriter.nullValue();
            } else {
                // userAccounts is the fourth and last key that shares the plain user breach list
                // adapter.
                TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                    userBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getUserAccounts());
            }
            jsonWriter.name("socialMediaAccounts");
            if (object.getSocialMediaAccounts() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<SdkDVSecuritySocialMediaUserBreachInformation>> adapter = socialMediaBreachListAdapter;
                if (adapter == null) {
                    adapter = (TypeAdapter<List<SdkDVSecuritySocialMediaUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecuritySocialMediaUserBreachInformation.class));
                    socialMediaBreachListAdapter = adapter;
                }
                adapter.write(jsonWriter, object.getSocialMediaAccounts());
            }
            // Each name() above is followed by exactly one value, which JsonWriter requires before
            // the next name or endObject(); any new key must keep that pairing.
            jsonWriter.endObject();
        }

        /**
         * Builds the profile only from keys present with a non-null value, so a key missing from
         * the input leaves its setter uncalled. Example:
         * {"passports":[...],"emailAddresses":null,"extra":5} calls only setPassports. The null is
         * consumed and skipped, and extra falls to the default branch.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final SdkDVSecurityBreachedPersonalProfile read(JsonReader jsonReader) throws IOException {
            // A JSON null in place of the object is consumed with nextNull() so the reader moves
            // past it, and the result is null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }

            // beginObject() throws if the next token is not the start of an object, for example an
            // array or a string.
            jsonReader.beginObject();
            SdkDVSecurityBreachedPersonalProfile.Builder result = SdkDVSecurityBreachedPersonalProfile.builder();
            while (jsonReader.hasNext()) {
                // A key that appears twice is read twice and its setter called twice, the second
                // time with the later value.
                String _name = jsonReader.nextName();
                // An explicit null and an absent key end in the same builder state, since the null
                // is consumed without any setter call.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Matching uses String.equals, so keys are case-sensitive: "EmailAddresses" is
                // treated as unknown and skipped.
                switch (_name) {
                    case "emailAddresses": {
                        TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                            userBreachListAdapter = adapter;
                        }
                        // The list adapter consumes the entire array, leaving the reader at the
                        // next name or the end of the object.
                        result.setEmailAddresses(adapter.read(jsonReader));
                        // Each case ends with continue rather than break. Dropping it would fall
                        // through into the next case and try to read a second value from the same
                        // position.
                        continue;
                    }
                    case "phoneNumbers": {
                        TypeAdapter<List<SdkDVSecurityPhoneUserBreachInformation>> adapter = phoneBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityPhoneUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityPhoneUserBreachInformation.class));
                            phoneBreachListAdapter = adapter;
                        }
                        result.setPhoneNumbers(adapter.read(jsonReader));
                        continue;
                    }
                    case "medicalIds": {
                        TypeAdapter<List<SdkDVSecurityMedicalUserBreachInformation>> adapter = medicalBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityMedicalUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityMedicalUserBreachInformation.class));
                            medicalBreachListAdapter = adapter;
                        }
                        result.setMedicalIds(adapter.read(jsonReader));
                        continue;
                    }
                    case "nationalIds": {
                        TypeAdapter<List<SdkDVSecurityNationalUserBreachInformation>> adapter = nationalBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityNationalUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityNationalUserBreachInformation.class));
                            nationalBreachListAdapter = adapter;
                        }
                        result.setNationalIds(adapter.read(jsonReader));
                        continue;
                    }
                    case "creditCards": {
                        TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                            userBreachListAdapter = adapter;
                        }
                        result.setCreditCards(adapter.read(jsonReader));
                        continue;
                    }
                    case "driversLicenses": {
                        TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                            userBreachListAdapter = adapter;
                        }
                        result.setDriversLicenses(adapter.read(jsonReader));
                        continue;
                    }
                    case "bankAccounts": {
                        TypeAdapter<List<SdkDVSecurityBankUserBreachInformation>> adapter = bankBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityBankUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityBankUserBreachInformation.class));
                            bankBreachListAdapter = adapter;
                        }
                        result.setBankAccounts(adapter.read(jsonReader));
                        continue;
                    }
                    case "passports": {
                        TypeAdapter<List<SdkDVSecurityPassportUserBreachInformation>> adapter = passportBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityPassportUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityPassportUserBreachInformation.class));
                            passportBreachListAdapter = adapter;
                        }
                        result.setPassports(adapter.read(jsonReader));
                        continue;
                    }
                    case "userAccounts": {
                        TypeAdapter<List<SdkDVSecurityUserBreachInformation>> adapter = userBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecurityUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecurityUserBreachInformation.class));
                            userBreachListAdapter = adapter;
                        }
                        result.setUserAccounts(adapter.read(jsonReader));
                        continue;
                    }
                    case "socialMediaAccounts": {
                        TypeAdapter<List<SdkDVSecuritySocialMediaUserBreachInformation>> adapter = socialMediaBreachListAdapter;
                        if (adapter == null) {
                            adapter = (TypeAdapter<List<SdkDVSecuritySocialMediaUserBreachInformation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, SdkDVSecuritySocialMediaUserBreachInformation.class));
                            socialMediaBreachListAdapter = adapter;
                        }
                        result.setSocialMediaAccounts(adapter.read(jsonReader));
                        continue;
                    }
                    // skipValue() discards the whole value, including nested arrays and objects,
                    // so extra keys do not throw the loop off its name boundary.
                    default: {
                        jsonReader.skipValue();
                        continue;
                    }
                }
            }
            // Consumes the closing brace so the caller's reader is positioned after this object;
            // build() runs only once the whole object has been read.
            jsonReader.endObject();
            return result.build();
        }

        /**
         * A fixed label naming the handled type, seen wherever the adapter is printed, for example
         * in logs or error messages.
         */
        @Override
        public final String toString() {
            return "TypeAdapter(" + "SdkDVSecurityBreachedPersonalProfile" + ")";
        }
    }
}
