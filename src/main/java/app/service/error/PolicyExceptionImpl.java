/*
 * Concrete PolicyException plus a Gson TypeAdapter mapping PolicyException2 values to JSON objects
 * with the string members "messageId", "text" and "variables". Reading turns each member name into
 * a field index through a switch on its hash, confirmed by equals, then reads the value with one
 * shared String adapter; unknown or null members leave their field null. Writing emits the three
 * names in the fixed order messageId, text, variables.
 */
package app.service.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PolicyExceptionImpl extends PolicyException {
    public PolicyExceptionImpl(String messageId, String text, String variables) {
        super(messageId, text, variables);
    }

    public static final class PolicyExceptionTypeAdapter extends TypeAdapter<PolicyException2> {
        /**
         * One String adapter serves all three fields in both directions; it is fetched from gson
         * on first use and then reused.
         */
        public volatile TypeAdapter<String> stringAdapter;
        public final Gson gson;

        public PolicyExceptionTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final PolicyException2 read(JsonReader reader) throws IOException {
            // A JSON null for the whole value returns null instead of an object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // Each local starts null and stays null if its member is missing or null; a repeated
            // member overwrites the earlier value.
            String variables = null;
            String text = null;
            String messageId = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    // -1 marks an unrecognised name, which after the switch falls through to
                    // skipValue.
                    int field = -1;
                    // Each case confirms the name with equals, so a different name that lands on
                    // the same case keeps field at -1 and is skipped; index 0 is messageId, 1 is
                    // variables, 2 is text.
                    switch (name.hashCode()) {
                        case -1440013438:
                            if (name.equals("messageId")) {
                                field = 0;
                                break;
                            }
                            break;
                        case -82477705:
                            if (name.equals("variables")) {
                                field = 1;
                                break;
                            }
                            break;
                        case 3556653:
                            if (name.equals("text")) {
                                field = 2;
                                break;
                            }
                            break;
                    }
                    // For {"text":"x","foo":1}: "text" reaches its case, equals confirms it and
                    // field 2 stores "x"; "foo" matches no case, field stays -1 and its value is
                    // skipped, so messageId and variables end up null.
                    if (field == 0) {
                        TypeAdapter<String> adapter = this.stringAdapter;
                        if (adapter == null) {
                            adapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = adapter;
                        }
                        messageId = adapter.read(reader);
                    } else if (field != 1) {
                        if (field != 2) {
                            reader.skipValue();
                        } else {
                            TypeAdapter<String> textAdapter = this.stringAdapter;
                            if (textAdapter == null) {
                                textAdapter = this.gson.getAdapter(String.class);
                                this.stringAdapter = textAdapter;
                            }
                            text = textAdapter.read(reader);
                        }
                    } else {
                        TypeAdapter<String> variablesAdapter = this.stringAdapter;
                        if (variablesAdapter == null) {
                            variablesAdapter = this.gson.getAdapter(String.class);
                            this.stringAdapter = variablesAdapter;
                        }
                        variables = variablesAdapter.read(reader);
                    }
                }
            }
            reader.endObject();
            // Constructor order is messageId, text, variables, which differs from the order the
            // locals were declared in.
            return new PolicyExceptionImpl(messageId, text, variables);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(PolicyException)";
        }

        @Override
        public final void write(JsonWriter writer, PolicyException2 policyException) throws IOException {
            if (policyException == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("messageId");
            // A null getter value is written as JSON null rather than handed to the String
            // adapter; text and variables below follow the same rule.
            if (policyException.getMessageId() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(writer, policyException.getMessageId());
            }
            writer.name("text");
            if (policyException.getText() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> textAdapter = this.stringAdapter;
                if (textAdapter == null) {
                    textAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = textAdapter;
                }
                textAdapter.write(writer, policyException.getText());
            }
            writer.name("variables");
            if (policyException.getVariables() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> variablesAdapter = this.stringAdapter;
                if (variablesAdapter == null) {
                    variablesAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = variablesAdapter;
                }
                variablesAdapter.write(writer, policyException.getVariables());
            }
            writer.endObject();
        }
    }
}
