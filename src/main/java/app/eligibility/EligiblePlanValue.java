/*
 * Converts plan data between JSON and EligiblePlanValue objects with a hand-written Gson
 * TypeAdapter. Reading walks the object's keys once and keeps each recognised value in a local.
 * The two boolean keys are recorded in a bit mask, because their default false cannot show whether
 * they were present. It then either builds the plan or throws, naming every required key that was
 * missing. Writing emits all seven keys in a fixed order, and both directions share String and
 * Boolean adapters that are fetched from the Gson instance on first use and cached in fields.
 */
package app.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete plan built by the adapter below; its constructor passes all seven values straight to
 * the superclass.
 */
public final class EligiblePlanValue extends EligiblePlan {

    public EligiblePlanValue(String code, String description, boolean isCurrentPlan, String tcId, boolean tcAccepted, String monthlyCharge, String billingMethod) {
        super(code, description, isCurrentPlan, tcId, tcAccepted, monthlyCharge, billingMethod);
    }

	public static final class EligiblePlanTypeAdapter extends TypeAdapter<EligiblePlan2> {
		/**
		 * Volatile caches for delegate adapters. Each use copies the field to a local, fills it if
		 * null and then uses the local, so two threads racing only repeat a getAdapter lookup.
		 */
		public volatile TypeAdapter<String> stringAdapter;
		public volatile TypeAdapter<Boolean> booleanAdapter;
		public final Gson gson;

		public EligiblePlanTypeAdapter(Gson gson) {
			this.gson = gson;
		}

		/**
		 * Expects an object or a JSON null at the reader. Key order does not matter, a repeated
		 * key keeps its last value, and a key with a JSON null value is treated as absent.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public EligiblePlan2 read(JsonReader reader) throws IOException {
			// A JSON null in place of the object yields a null plan; the token is consumed first
			// so the reader stays in step.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return null;
			}
			reader.beginObject();
            String description = null;
            String code = null;
            String tcId = null;
            String monthlyCharge = null;
            String billingMethod = null;
            boolean isCurrentPlan = false;
            boolean tcAccepted = false;
            // 0x1: isCurrentPlan was read, 0x2: tcAccepted was read
            byte set$0 = 0;
			while (reader.hasNext()) {
				String _name = reader.nextName();
				// Because null values are consumed here, a string local stays null and a boolean
				// flag stays unset, so the final check reports the key as missing. It also keeps
				// the Boolean results below non-null, so their unboxing cannot fail.
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					continue;
				}
				switch (_name) {
					case "description": {
						TypeAdapter<String> stringAdapter = this.stringAdapter;
						if (stringAdapter == null) {
							this.stringAdapter = stringAdapter = gson
									.getAdapter(String.class);
						}
						description = stringAdapter.read(reader);
						if (description  == null) {
							throw new NullPointerException("Null description");
						}
						break;
					}
                    case "code": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        code = stringAdapter.read(reader);
                        if (code  == null) {
                            throw new NullPointerException("Null code");
                        }
                        break;
                    }
					case "tcId": {
						TypeAdapter<String> stringAdapter = this.stringAdapter;
						if (stringAdapter == null) {
							this.stringAdapter = stringAdapter = gson
									.getAdapter(String.class);
						}
						tcId = stringAdapter.read(reader);
						if (tcId  == null) {
							throw new NullPointerException("Null tcId");
						}
						break;
					}
					case "monthlyCharge": {
						TypeAdapter<String> stringAdapter = this.stringAdapter;
						if (stringAdapter == null) {
							this.stringAdapter = stringAdapter = gson
									.getAdapter(String.class);
						}
						// monthlyCharge and billingMethod are optional: neither this case nor the
						// final check requires them, so they may reach the constructor as null.
						monthlyCharge = stringAdapter.read(reader);
						break;
					}
                    case "billingMethod": {
                        TypeAdapter<String> stringAdapter = this.stringAdapter;
                        if (stringAdapter == null) {
                            this.stringAdapter = stringAdapter = gson
                                    .getAdapter(String.class);
                        }
                        billingMethod = stringAdapter.read(reader);
                        break;
                    }
					case "isCurrentPlan": {
						TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
						if (booleanAdapter == null) {
							this.booleanAdapter = booleanAdapter = gson
									.getAdapter(Boolean.class);
						}
						// The flag is set for any value read, so an explicit false counts as
						// present.
						isCurrentPlan = booleanAdapter.read(reader);
						set$0 |= 0x1;
						break;
					}
					case "tcAccepted": {
						TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
						if (booleanAdapter == null) {
							this.booleanAdapter = booleanAdapter = gson
									.getAdapter(Boolean.class);
						}
						tcAccepted = booleanAdapter.read(reader);
						set$0 |= 0x2;
						break;
					}
					// skipValue consumes the whole value, including nested objects or arrays, so
					// extra keys do not break parsing.
					default: {
						reader.skipValue();
					}
				}
			}
			reader.endObject();
            // Example: input with code, description, tcId and isCurrentPlan but no tcAccepted
            // leaves set$0 at 0x1; 0x1 & 0x3 is 0x1, not 0x3, so no plan is built and the message
            // below ends with " tcAccepted".
            if ( (set$0 & 0x3)==0x3 && code != null && description != null && tcId != null) {
                return new EligiblePlanValue(code, description, isCurrentPlan, tcId, tcAccepted, monthlyCharge, billingMethod);
            }
            // Every missing key is appended with a leading space, so one failure reports all of
            // them.
            StringBuilder missing = new StringBuilder();

            if (code == null) {
                missing.append(" code");
            }
            if (description == null) {
                missing.append(" description");
            }
            if ((set$0 & 0x1)==0) {
                missing.append(" isCurrentPlan");
            }
            if (tcId == null) {
                missing.append(" tcId");
            }
            if ((set$0 & 0x2)==0) {
                missing.append(" tcAccepted");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

		/**
		 * Writes each key even when its value is null, through nullValue, so whether a null key
		 * appears depends on the writer's serializeNulls setting; output with a null code,
		 * description or tcId is rejected by read.
		 */
		@Override
		public void write(JsonWriter writer, EligiblePlan2 object)
				throws IOException {
			if (object == null) {
				writer.nullValue();
				return;
			}
			writer.beginObject();
			writer.name("code");
			if (object.getCode() == null) {
				writer.nullValue();
			} else {
				TypeAdapter<String> stringAdapter = this.stringAdapter;
				if (stringAdapter == null) {
					this.stringAdapter = stringAdapter = gson
							.getAdapter(String.class);
				}
				stringAdapter.write(writer, object.getCode());
			}
			writer.name("description");
			if (object.getDescription() == null) {
				writer.nullValue();
			} else {
				TypeAdapter<String> stringAdapter = this.stringAdapter;
				if (stringAdapter == null) {
					this.stringAdapter = stringAdapter = gson
							.getAdapter(String.class);
				}
				stringAdapter.write(writer, object.getDescription());
			}
			writer.name("isCurrentPlan");
			TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
			if (booleanAdapter == null) {
				this.booleanAdapter = booleanAdapter = gson
						.getAdapter(Boolean.class);
			}
			booleanAdapter.write(writer, object.isCurrentPlan());
			writer.name("tcId");
			if (object.getTcId() == null) {
				writer.nullValue();
			} else {
				TypeAdapter<String> stringAdapter = this.stringAdapter;
				if (stringAdapter == null) {
					this.stringAdapter = stringAdapter = gson
							.getAdapter(String.class);
				}
				stringAdapter.write(writer, object.getTcId());
			}
			writer.name("tcAccepted");
			booleanAdapter = this.booleanAdapter;
			if (booleanAdapter == null) {
				this.booleanAdapter = booleanAdapter = gson
						.getAdapter(Boolean.class);
			}
			booleanAdapter.write(writer, object.isTcAccepted());
			writer.name("monthlyCharge");
			if (object.getMonthlyCharge() == null) {
				writer.nullValue();
			} else {
				TypeAdapter<String> stringAdapter = this.stringAdapter;
				if (stringAdapter == null) {
					this.stringAdapter = stringAdapter = gson
							.getAdapter(String.class);
				}
				stringAdapter.write(writer, object.getMonthlyCharge());
			}
            writer.name("billingMethod");
            if (object.getBillingMethod() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    this.stringAdapter = stringAdapter = gson
                            .getAdapter(String.class);
                }
                stringAdapter.write(writer, object.getBillingMethod());
            }
			writer.endObject();
		}

		@Override
		public String toString() {
			return "TypeAdapter(" + "EligiblePlan" + ")";
		}
	}
}
