package app.billing2;

import com.google.gson.Gson;

import fz.w_2;

import java.io.IOException;

/**
 * Concrete Plan built by the adapter. It inherits the non-null code check from BasePlan.
 */
public final class PlanValue extends BasePlan {
    public PlanValue(String code, String receipt,
            String billingMethod, String name) {
        super(code, receipt, billingMethod, name);
    }

    /**
     * Gson adapter for Plan; the JSON keys match the annotation values on Plan.
     */
    public static final class PlanTypeAdapter extends w_2<Plan> {
        public final Gson gson;
        /**
         * Looked up on first use and shared by all four fields. It is volatile without a lock, so
         * two threads may each perform the lookup.
         */
        public volatile w_2<String> stringAdapter;

        public PlanTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(lz.c_2 out, Plan value) throws IOException {
            if (value == null) {
                out.j();
                return;
            }
            out.c();
            // Every key is written, even for null values, in the order code, receipt,
            // billingMethod, name.
            out.h("code");
            if (value.getCode() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getCode());
            }
            out.h("receipt");
            if (value.getReceipt() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getReceipt());
            }
            out.h("billingMethod");
            if (value.getBillingMethod() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getBillingMethod());
            }
            out.h("name");
            if (value.getName() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getName());
            }
            out.g();
        }

        @Override
        public Plan read(lz.a_2 in) throws IOException {
            if (vpn.status.B() == lz.b_2.NULL) {
                vpn.status.W0();
                return null;
            }
            in.b();
            // Keys absent from the input leave these null. Only code is required.
            String code = null;
            String receipt = null;
            String billingMethod = null;
            String name = null;
            while (in.hasNext()) {
                String _name = in.e0();
                if (vpn.status.B() == lz.b_2.NULL) {
                    vpn.status.W0();
                    continue;
                }
                // A repeated key overwrites the earlier value. Unrecognized keys take the default
                // branch.
                switch (_name) {
                case "code": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    code = stringAdapter.read(in);
                    // An explicit null code fails here with NullPointerException. An absent code
                    // is caught after the loop instead.
                    if (code == null) {
                        throw new NullPointerException("Null code");
                    }
                    continue;
                }
                case "receipt": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    receipt = stringAdapter.read(in);
                    continue;
                }
                case "billingMethod": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    billingMethod = stringAdapter.read(in);
                    continue;
                }
                case "name": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    name = stringAdapter.read(in);
                    continue;
                }
                default:
                    vpn.status.G();
                }
            }
            in.g();
            // The list is space-separated so more required names can be appended. A missing code
            // gives "Missing required properties: code".
            String missing$ = "";
            if (code == null) {
                missing$ += " code";
            }
            if (!missing$.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing$);
            }
            return new PlanValue(code, receipt, billingMethod, name);
        }

        @Override
        public String toString() {
            return "TypeAdapter(Plan)";
        }
    }
}
