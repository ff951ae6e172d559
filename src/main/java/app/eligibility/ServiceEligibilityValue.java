/*
 * Converts service eligibility records between JSON and ServiceEligibilityValue objects with a
 * Gson TypeAdapter. Reading makes one pass over the object's keys, storing recognised values in
 * locals. Only serviceId and isEligible are required, and isEligible is tracked with a bit flag
 * because its default false cannot show absence. The eligiblePlans and ineligibilityReasons arrays
 * go to list adapters that Gson builds for EligiblePlan2 and InEligibilityReason2, so each element
 * is converted by whatever adapter the Gson instance resolves for that type. Writing emits all
 * eight keys in a fixed order, sharing the same lazily fetched adapters.
 */
package app.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Concrete eligibility record built by the adapter below; its constructor passes all eight values
 * to the superclass.
 */
public final class ServiceEligibilityValue extends ServiceEligibility {

    public ServiceEligibilityValue(String serviceId, boolean isEligible, String languagePreference, String tag, List<EligiblePlan2> eligiblePlans, List<InEligibilityReason2> ineligibilityReasons, String accessId, String emailToSms) {
        super(serviceId, isEligible, languagePreference, tag, eligiblePlans, ineligibilityReasons, accessId, emailToSms);
    }

    /**
     * Each instance is bound to one Gson object, from which it obtains four delegate adapters.
     */
    public static final class ServiceEligibilityTypeAdapter extends TypeAdapter<ServiceEligibility2> {
        public volatile TypeAdapter<String> stringAdapter;
        public volatile TypeAdapter<Boolean> booleanAdapter;
        /**
         * List adapters are cached like the others: read into a local, filled if null, then used,
         * so a thread race only repeats the lookup. They need a parameterized TypeToken because a
         * plain class token cannot carry the element type.
         */
        public volatile TypeAdapter<List<EligiblePlan2>> eligiblePlansAdapter;
        public volatile TypeAdapter<List<InEligibilityReason2>> ineligibilityReasonsAdapter;
        public final Gson gson;

        public ServiceEligibilityTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Returns null for a JSON null in place of the object. Unknown keys are skipped, key order
         * does not matter and a repeated key keeps its last value.
         */
        @SuppressWarnings("unchecked")
        @Override
        public ServiceEligibility2 read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            boolean isEligible = false;
            String serviceId = null;
            String languagePreference = null;
            String tag = null;
            List<EligiblePlan2> eligiblePlans = null;
            List<InEligibilityReason2> ineligibilityReasons = null;
            String accessId = null;
            String emailToSms = null;
            // 0x1: isEligible was read
            byte set$0 = 0;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A key with a JSON null value is consumed and ignored, so its local keeps the
                // default set above: null for strings and lists, false with the flag unset for
                // isEligible. This also keeps the Boolean read below non-null for unboxing.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "serviceId": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        serviceId = stringAdapter.read(reader);
                        if (serviceId  == null) {
                            throw new NullPointerException("Null serviceId");
                        }
                        break;
                    }
                    case "isEligible": {
                        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                        if (booleanAdapter == null) {
                            this.booleanAdapter = booleanAdapter = gson
                                    .getAdapter(Boolean.class);
                        }
                        isEligible = booleanAdapter.read(reader);
                        // Set for any value read, so an explicit false still counts as present.
                        set$0 |= 0x1;
                        break;
                    }
                    case "languagePreference": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        // languagePreference, tag, accessId and emailToSms are optional and may
                        // reach the constructor as null.
                        languagePreference = stringAdapter.read(reader);
                        break;
                    }
                    case "tag": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        tag = stringAdapter.read(reader);
                        break;
                    }
                    case "eligiblePlans": {
                        TypeAdapter<List<EligiblePlan2>> eligiblePlansAdapter = this.eligiblePlansAdapter;
                        if (eligiblePlansAdapter == null) {
                            // getAdapter with a TypeToken returns a wildcard-typed adapter, hence
                            // the unchecked cast that the method's SuppressWarnings covers.
                            this.eligiblePlansAdapter = eligiblePlansAdapter = (TypeAdapter<List<EligiblePlan2>>) gson
                                    .getAdapter(TypeToken.getParameterized(List.class, EligiblePlan2.class));
                        }
                        // An empty array gives an empty list, while an absent or null key leaves
                        // the list null; a failure in any element's adapter propagates out of this
                        // read.
                        eligiblePlans = eligiblePlansAdapter.read(reader);
                        break;
                    }
                    case "ineligibilityReasons": {
                        TypeAdapter<List<InEligibilityReason2>> ineligibilityReasonsAdapter = this.ineligibilityReasonsAdapter;
                        if (ineligibilityReasonsAdapter == null) {
                            this.ineligibilityReasonsAdapter = ineligibilityReasonsAdapter = (TypeAdapter<List<InEligibilityReason2>>) gson
                                    .getAdapter(TypeToken.getParameterized(List.class, InEligibilityReason2.class));
                        }
                        // Reasons are read the same way as plans, so a null list and an empty list
                        // stay distinct.
                        ineligibilityReasons = ineligibilityReasonsAdapter.read(reader);
                        break;
                    }
                    case "accessId": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        accessId = stringAdapter.read(reader);
                        break;
                    }
                    case "emailToSms": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        emailToSms = stringAdapter.read(reader);
                        break;
                    }
                    default: {
                        // Other keys are skipped whole, nested values included.
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            // Example: {"serviceId":"S","isEligible":false} sets the flag, so 0x1 & 0x1 equals 0x1
            // and a record is built with isEligible false and every optional value null. Without
            // isEligible, set$0 stays 0 and construction is skipped.
            if ( (set$0 & 0x1)==0x1 && serviceId != null) {
                return new ServiceEligibilityValue(serviceId, isEligible, languagePreference, tag, eligiblePlans, ineligibilityReasons, accessId, emailToSms);
            }
            // Lists every missing required key with a leading space; input with neither key gives
            // "Missing required properties: serviceId isEligible".
            StringBuilder missing = new StringBuilder();
            if (serviceId == null) {
                missing.append(" serviceId");
            }
            if ((set$0 & 0x1)==0) {
                missing.append(" isEligible");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        /**
         * Writes serviceId, isEligible, languagePreference, tag, eligiblePlans,
         * ineligibilityReasons, accessId and emailToSms in that order. Null values go through
         * nullValue, so whether their keys appear depends on the writer's serializeNulls setting;
         * output with a null serviceId is rejected by read.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void write(JsonWriter writer, ServiceEligibility2 object)
                throws IOException {
            if (object == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("serviceId");
            if (object.getServiceId() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getServiceId());
            }
            writer.name("isEligible");
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                this.booleanAdapter = booleanAdapter = gson
                        .getAdapter(Boolean.class);
            }
            // isEligible is a primitive, so it is always written, boxed for the Boolean adapter.
            booleanAdapter.write(writer, object.isEligible());
            writer.name("languagePreference");
            if (object.getLanguagePreference() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getLanguagePreference());
            }
            writer.name("tag");
            if (object.getTag() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getTag());
            }
            writer.name("eligiblePlans");
            if (object.getEligiblePlans() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<List<EligiblePlan2>> eligiblePlansAdapter = this.eligiblePlansAdapter;
                if (eligiblePlansAdapter == null) {
                    this.eligiblePlansAdapter = eligiblePlansAdapter = (TypeAdapter<List<EligiblePlan2>>) gson
                            .getAdapter(TypeToken.getParameterized(List.class, EligiblePlan2.class));
                }
                // Each plan is written by the element adapter Gson resolved for EligiblePlan2, the
                // same cached list adapter used when reading.
                eligiblePlansAdapter.write(writer, object.getEligiblePlans());
            }
            writer.name("ineligibilityReasons");
            if (object.getIneligibilityReasons() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<List<InEligibilityReason2>> ineligibilityReasonsAdapter = this.ineligibilityReasonsAdapter;
                if (ineligibilityReasonsAdapter == null) {
                    this.ineligibilityReasonsAdapter = ineligibilityReasonsAdapter = (TypeAdapter<List<InEligibilityReason2>>) gson
                            .getAdapter(TypeToken.getParameterized(List.class, InEligibilityReason2.class));
                }
                ineligibilityReasonsAdapter.write(writer, object.getIneligibilityReasons());
            }
            writer.name("accessId");
            if (object.getAccessId() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getAccessId());
            }
            writer.name("emailToSms");
            if (object.getEmailToSms() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getEmailToSms());
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "ServiceEligibility" + ")";
        }
    }
}
