package app.billing2;

import gz.b_2;

public abstract class ServiceAccount {
    @b_2("serviceId") public abstract String getServiceId();
    @b_2("status") public abstract String getStatus();
    @b_2("emailToSms") public abstract String getEmailToSms();
    /**
     * The annotation value is "tc", not "terms"; the adapter reads and writes the same key.
     */
    @b_2("tc") public abstract Terms getTerms();
    @b_2("plan") public abstract Plan getPlan();
}
