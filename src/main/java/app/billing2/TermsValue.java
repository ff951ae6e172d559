/*
 * Supplies the concrete terms record and a Gson TypeAdapter that converts it to and from a JSON
 * object with the keys id, version, url and content. Writing visits the four keys in that order.
 * Reading takes keys in any order, ignores unknown keys and explicit nulls, and builds a
 * TermsValue without requiring any field. One String adapter, looked up from Gson on first use and
 * cached in a volatile field, handles every value in both directions.
 */
package app.billing2;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TermsValue extends BaseTerms {
    public TermsValue(String id, String version, String url, String content) {
        super(id, version, url, content);
    }

    public static final class TermsTypeAdapter extends TypeAdapter<Terms> {
        public final Gson gson;
        public volatile TypeAdapter<String> stringAdapter;

        public TermsTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, Terms value) throws IOException {
            // A null Terms becomes a bare JSON null rather than an object, and read turns that
            // back into null.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("id");
            // A null field goes through nullValue after its name. When the writer's serializeNulls
            // is off, the pending name is dropped too, so the key is omitted rather than written
            // as null.
            if (value.getId() == null) {
                out.nullValue();
            } else {
                // The local copy reads the volatile cache once. The cache is filled only when a
                // non-null string needs writing, so a terms record of four nulls never asks Gson
                // for an adapter.
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getId());
            }
            out.name("version");
            if (value.getVersion() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getVersion());
            }
            out.name("url");
            if (value.getUrl() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getUrl());
            }
            out.name("content");
            if (value.getContent() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                }
                stringAdapter.write(out, value.getContent());
            }
            out.endObject();
        }

        @Override
        public Terms read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            String id = null;
            String version = null;
            String url = null;
            String content = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Explicit nulls are consumed and skipped, so {"id":null} and {} both give a null
                // id.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                // Matching on the String switch is exact and case-sensitive, so a key "ID" falls
                // through to default and is skipped.
                switch (_name) {
                case "id": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    id = stringAdapter.read(in);
                    continue;
                }
                case "version": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    version = stringAdapter.read(in);
                    continue;
                }
                case "url": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    url = stringAdapter.read(in);
                    continue;
                }
                case "content": {
                    TypeAdapter<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.getAdapter(String.class);
                    }
                    content = stringAdapter.read(in);
                    continue;
                }
                default:
                    // skipValue consumes the whole unknown value, including nested arrays or
                    // objects, which keeps the reader aligned on the next key.
                    in.skipValue();
                }
            }
            in.endObject();
            // There are no required properties: an empty object yields a TermsValue of four nulls,
            // which equals any other all-null Terms.
            return new TermsValue(id, version, url, content);
        }

        @Override
        public String toString() {
            return "TypeAdapter(Terms)";
        }
    }
}
