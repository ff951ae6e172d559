/*
 * Supplies a HealthInsuranceDetailsViewModel through getFeatures; the nested factory builds a
 * FeatureBuilder from an API endpoint string.
 */
package app.alerts2;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

public interface FeatureProvider {

    HealthInsuranceDetailsViewModel getFeatures();

    interface FeatureFactory extends Provider<FeatureProvider> {

        AppComponent.ScopeEpsilon.FeatureBuilder createFeature(String apiEndpoint);
    }
}
