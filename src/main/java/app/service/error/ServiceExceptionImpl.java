/*
 * Concrete ServiceException plus a Gson TypeAdapter for ServiceException2 values as JSON objects
 * carrying the string members "messageId", "text" and "variables". Reading maps each member name
 * to a field index through a hash switch whose cases are confirmed by equals, then reads the value
 * with a single shared String adapter; absent, null or unknown members leave their field null.
 * Writing puts the three names out in the fixed order messageId, text, variables.
 */
package app.service.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ServiceExceptionImpl extends ServiceException {
    public ServiceExceptionImpl(String messageId, String text, String variables) {
        super(messageId, text, variables);
    }

    public static final class ServiceExceptionTypeAdapter extends TypeAdapter<ServiceException2> {
        /**
         * Shared by all three fields for reading and writing; fetched from gson the first time it
         * is needed and reused after that.
         */
        public volatile TypeAdapter<String> stringAdapter;
        public final Gson gson;

        public ServiceExceptionTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public final ServiceException2 read(JsonReader reader) throws IOException {
            // A JSON null in place of the object is consumed and returns null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // These stay null unless their member holds a non-null value; a member given twice
            // keeps the last value read.
            String variables = null;
            String text = null;
            String messageId = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    // -1 means the name matched nothing and leads to skipValue below.
                    int field = -1;
                    // Each case checks the name with equals as well, so another name that shares a
                    // case value keeps field at -1 and is skipped; 0 is messageId, 1 variables, 2
                    // text.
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
                    // For {"messageId":"m","extra":true}: "messageId" passes its case check, field
                    // 0 stores "m"; "extra" hits no case, stays -1 and is skipped, so text and
                    // variables stay null.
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
            // Arguments follow the constructor order messageId, text, variables, not the order the
            // locals were declared.
            return new ServiceExceptionImpl(messageId, text, variables);
        }

        @Override
        public final String toString() {
            return "TypeAdapter(ServiceException)";
        }

        @Override
        public final void write(JsonWriter writer, ServiceException2 serviceException) throws IOException {
            if (serviceException == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            writer.name("messageId");
            // A null value is written as JSON null without reaching the String adapter; the text
            // and variables members below do the same.
            if (serviceException.getMessageId() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> adapter = this.stringAdapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = adapter;
                }
                adapter.write(writer, serviceException.getMessageId());
            }
            writer.name("text");
            if (serviceException.getText() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> textAdapter = this.stringAdapter;
                if (textAdapter == null) {
                    textAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = textAdapter;
                }
                textAdapter.write(writer, serviceException.getText());
            }
            writer.name("variables");
            if (serviceException.getVariables() == null) {
                writer.nullValue();
            } else {
                TypeAdapter<String> variablesAdapter = this.stringAdapter;
                if (variablesAdapter == null) {
                    variablesAdapter = this.gson.getAdapter(String.class);
                    this.stringAdapter = variablesAdapter;
                }
                variablesAdapter.write(writer, serviceException.getVariables());
            }
            writer.endObject();
        }
    }
}
