package app.billing2;

import com.google.gson.Gson;

import fz.w_2;

import java.io.IOException;

/**
 * Concrete Terms. Every field is optional and nothing is checked.
 */
public final class TermsValue extends BaseTerms {
    public TermsValue(String id, String version, String url, String content) {
        super(id, version, url, content);
    }

    /**
     * Adapter for Terms; one String adapter serves all four fields.
     */
    public static final class TermsTypeAdapter extends w_2<Terms> {
        public final Gson gson;
        /**
         * Fetched on first use and cached. The field is volatile without a lock, so concurrent
         * first calls may each do the lookup.
         */
        public volatile w_2<String> stringAdapter;

        public TermsTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(lz.c_2 out, Terms value) throws IOException {
            if (value == null) {
                out.j();
                return;
            }
            out.c();
            // Every key is written, even for null values, in the order id, version, url, content.
            out.h("id");
            if (value.getId() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getId());
            }
            out.h("version");
            if (value.getVersion() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getVersion());
            }
            out.h("url");
            if (value.getUrl() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getUrl());
            }
            out.h("content");
            if (value.getContent() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getContent());
            }
            out.g();
        }

        @Override
        public Terms read(lz.a_2 in) throws IOException {
            if (vpn.status.B() == lz.b_2.NULL) {
                vpn.status.W0();
                return null;
            }
            in.b();
            String id = null;
            String version = null;
            String url = null;
            String content = null;
            while (in.hasNext()) {
                String _name = in.e0();
                if (vpn.status.B() == lz.b_2.NULL) {
                    vpn.status.W0();
                    continue;
                }
                // A repeated key overwrites the earlier value. Unrecognized keys take the default
                // branch.
                switch (_name) {
                case "id": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    id = stringAdapter.read(in);
                    continue;
                }
                case "version": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    version = stringAdapter.read(in);
                    continue;
                }
                case "url": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    url = stringAdapter.read(in);
                    continue;
                }
                case "content": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    content = stringAdapter.read(in);
                    continue;
                }
                default:
                    vpn.status.G();
                }
            }
            in.g();
            // There are no required fields, so an empty object yields a TermsValue with all fields
            // null, equal to any other all-null Terms.
            return new TermsValue(id, version, url, content);
        }

        @Override
        public String toString() {
            return "TypeAdapter(Terms)";
        }
    }
}
