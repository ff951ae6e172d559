package app.billing2;

import com.google.gson.Gson;

import fz.w_2;

import java.io.IOException;

/**
 * Concrete ServiceAccount. No field is required, so any JSON object yields an instance.
 */
public final class ServiceAccountValue extends BaseServiceAccount {
    public ServiceAccountValue(String serviceId, String status, String emailToSms,
            Terms terms, Plan plan) {
        super(serviceId, status, emailToSms, terms, plan);
    }

    /**
     * Adapter for ServiceAccount. The nested tc and plan go through the adapters Gson supplies for
     * Terms and Plan.
     */
    public static final class ServiceAccountTypeAdapter extends w_2<ServiceAccount> {
        public final Gson gson;
        /**
         * Each adapter is fetched on first use and cached. The fields are volatile without a lock,
         * so concurrent first calls may each do the lookup.
         */
        public volatile w_2<String> stringAdapter;
        public volatile w_2<Terms> termsAdapter;
        public volatile w_2<Plan> planAdapter;

        public ServiceAccountTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(lz.c_2 out, ServiceAccount value) throws IOException {
            if (value == null) {
                out.j();
                return;
            }
            out.c();
            out.h("serviceId");
            if (value.getServiceId() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getServiceId());
            }
            out.h("status");
            if (value.getStatus() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getStatus());
            }
            out.h("emailToSms");
            if (value.getEmailToSms() == null) {
                out.j();
            } else {
                w_2<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = this.stringAdapter = gson.h(String.class);
                }
                stringAdapter.write(out, value.getEmailToSms());
            }
            // The key "tc" holds the terms object, and read expects the same key.
            out.h("tc");
            if (value.getTerms() == null) {
                out.j();
            } else {
                w_2<Terms> termsAdapter = this.termsAdapter;
                if (termsAdapter == null) {
                    termsAdapter = this.termsAdapter = gson.h(Terms.class);
                }
                termsAdapter.write(out, value.getTerms());
            }
            out.h("plan");
            if (value.getPlan() == null) {
                out.j();
            } else {
                w_2<Plan> planAdapter = this.planAdapter;
                if (planAdapter == null) {
                    planAdapter = this.planAdapter = gson.h(Plan.class);
                }
                planAdapter.write(out, value.getPlan());
            }
            out.g();
        }

        @Override
        public ServiceAccount read(lz.a_2 in) throws IOException {
            if (vpn.status.B() == lz.b_2.NULL) {
                vpn.status.W0();
                return null;
            }
            in.b();
            String serviceId = null;
            String status = null;
            String emailToSms = null;
            Terms terms = null;
            Plan plan = null;
            while (in.hasNext()) {
                String _name = in.e0();
                if (vpn.status.B() == lz.b_2.NULL) {
                    vpn.status.W0();
                    continue;
                }
                // A repeated key overwrites the earlier value. Unrecognized keys take the default
                // branch.
                switch (_name) {
                case "serviceId": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    serviceId = stringAdapter.read(in);
                    continue;
                }
                case "status": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    status = stringAdapter.read(in);
                    continue;
                }
                case "emailToSms": {
                    w_2<String> stringAdapter = this.stringAdapter;
                    if (stringAdapter == null) {
                        stringAdapter = this.stringAdapter = gson.h(String.class);
                    }
                    emailToSms = stringAdapter.read(in);
                    continue;
                }
                case "tc": {
                    w_2<Terms> termsAdapter = this.termsAdapter;
                    if (termsAdapter == null) {
                        termsAdapter = this.termsAdapter = gson.h(Terms.class);
                    }
                    terms = termsAdapter.read(in);
                    continue;
                }
                case "plan": {
                    w_2<Plan> planAdapter = this.planAdapter;
                    if (planAdapter == null) {
                        planAdapter = this.planAdapter = gson.h(Plan.class);
                    }
                    // Anything the Plan adapter throws, for example on a plan without code,
                    // propagates and aborts this whole read.
                    plan = planAdapter.read(in);
                    continue;
                }
                default:
                    vpn.status.G();
                }
            }
            in.g();
            // There is no required-property check, so an empty object gives an instance with all
            // fields null.
            return new ServiceAccountValue(serviceId, status, emailToSms,
                terms, plan);
        }

        @Override
        public String toString() {
            return "TypeAdapter(ServiceAccount)";
        }
    }
}
