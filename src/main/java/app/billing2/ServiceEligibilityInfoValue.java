package app.billing2;

import app.eligibility.ServiceEligibility2;

import com.google.gson.Gson;

import fz.w_2;

import java.io.IOException;

/**
 * Concrete wrapper. The inherited constructor rejects a null serviceEligibility.
 */
public final class ServiceEligibilityInfoValue extends BaseServiceEligibilityInfo {
    public ServiceEligibilityInfoValue(ServiceEligibility2 serviceEligibility) {
        super(serviceEligibility);
    }

    /**
     * Adapter for ServiceEligibilityInfo; the nested value is handled by the adapter Gson supplies
     * for ServiceEligibility2.
     */
    public static final class ServiceEligibilityInfoTypeAdapter extends w_2<ServiceEligibilityInfo> {
        public final Gson gson;
        public volatile w_2<ServiceEligibility2> serviceEligibilityAdapter;

        public ServiceEligibilityInfoTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(lz.c_2 out, ServiceEligibilityInfo value) throws IOException {
            if (value == null) {
                out.j();
                return;
            }
            out.c();
            out.h("serviceEligibility");
            // BaseServiceEligibilityInfo never holds null here, but other implementations of the
            // abstract type might return it.
            if (value.getServiceEligibility() == null) {
                out.j();
            } else {
                w_2<ServiceEligibility2> serviceEligibilityAdapter = this.serviceEligibilityAdapter;
                if (serviceEligibilityAdapter == null) {
                    serviceEligibilityAdapter = this.serviceEligibilityAdapter = gson.h(ServiceEligibility2.class);
                }
                serviceEligibilityAdapter.write(out, value.getServiceEligibility());
            }
            out.g();
        }

        @Override
        public ServiceEligibilityInfo read(lz.a_2 in) throws IOException {
            if (vpn.status.B() == lz.b_2.NULL) {
                vpn.status.W0();
                return null;
            }
            in.b();
            ServiceEligibility2 serviceEligibility = null;
            while (in.hasNext()) {
                String _name = in.e0();
                if (vpn.status.B() == lz.b_2.NULL) {
                    vpn.status.W0();
                    continue;
                }
                switch (_name) {
                // This case has no braces, so the local adapter variable stays in scope for the
                // rest of the switch. Declaring the same name in a later case will not compile.
                case "serviceEligibility":
                    w_2<ServiceEligibility2> serviceEligibilityAdapter = this.serviceEligibilityAdapter;
                    if (serviceEligibilityAdapter == null) {
                        serviceEligibilityAdapter = this.serviceEligibilityAdapter = gson.h(ServiceEligibility2.class);
                    }
                    serviceEligibility = serviceEligibilityAdapter.read(in);
                    // An explicit null is rejected with NullPointerException. An absent key is
                    // caught below with IllegalStateException.
                    if (serviceEligibility == null) {
                        throw new NullPointerException("Null serviceEligibility");
                    }
                    continue;
                default:
                    vpn.status.G();
                }
            }
            in.g();
            // A missing key gives "Missing required properties: serviceEligibility".
            String missing$ = "";
            if (serviceEligibility == null) {
                missing$ += " serviceEligibility";
            }
            if (!missing$.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing$);
            }
            return new ServiceEligibilityInfoValue(serviceEligibility);
        }

        @Override
        public String toString() {
            return "TypeAdapter(ServiceEligibilityInfo)";
        }
    }
}
