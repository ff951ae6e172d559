package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.platform.service.provisioning.model.TermsAndConditions;
import com.peltara.plugin.ui.common.util.ServiceUrlResolver;

/**
 * Fetches the terms and conditions url
 */
public class TermsUrlProvider {

    private final ServiceUrlResolver serviceUrlResolver;

    public TermsUrlProvider(ServiceUrlResolver serviceUrlResolver) {
        this.serviceUrlResolver = serviceUrlResolver;
    }

    /**
     * Fetch the terms and conditions
     *
     * @param planName The plan name
     * @return An observable emitting the TermsAndConditions with the plan name and url
     */
    public n.j_2<TermsAndConditions> fetchTermsAndConditions(String planName) {
        // Each URL resolved for this key becomes a new TermsAndConditions carrying that url and
        // planName. planName is passed through unchecked.
        return serviceUrlResolver.getServiceUrl(
                "pelvilor_ms_terms_and_conditions_url",
                "http://www.carrier.example/mobilesecurityeula")
                .v().a(url -> {
                    TermsAndConditions.Builder builder = TermsAndConditions.builder();
                    builder.planName(planName);
                    builder.url(url);
                    return n.j_2.a(builder.build());
                });
    }
}
