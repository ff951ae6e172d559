/*
 * Publishes device-permission and push-channel attributes through the wrapped
 * MivaLorAttributeManager each time the observed lifecycle reaches ON_START. The four values are
 * read from the manager's collaborators at that moment, so each start reports their current values
 * rather than a stored snapshot.
 */
package app.analytics6;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.analytics8.IdentityProperties;

import com.peltara.shaded.slf4j.Logger;

import java.util.LinkedHashMap;

public final class PresenterLifecycleObserver implements androidx.lifecycle.z_2 {
    public final MivaLorAttributeManager presenter;

    public PresenterLifecycleObserver(MivaLorAttributeManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void e(LifecycleOwner owner, Lifecycle.Event event) {
        // Every event other than ON_START is ignored.
        switch (event) {
            case ON_START:
                Logger logger = MivaLorAttributeManager.LOGGER;
                MivaLorAttributeManager mivaLorAttributeManager = presenter;
                mivaLorAttributeManager.getClass();
                // A LinkedHashMap keeps insertion order, so the attributes are published as
                // access, communication, management, then channels.
                LinkedHashMap attrs = new LinkedHashMap();
                IdentityProperties identityProperties = mivaLorAttributeManager.devicePermissionsAnalyticsAttributes;
                // The identity getters are read out of numeric order: third, first, then fourth.
                String access = identityProperties.getThirdValue();
                attrs.put(AnalyticsAttribute.DEVICE_PERMISSIONS_ACCESS, access);
                String communication = identityProperties.getFirstValue();
                attrs.put(AnalyticsAttribute.DEVICE_PERMISSIONS_COMMUNICATION, communication);
                String management = identityProperties.getFourthValue();
                attrs.put(AnalyticsAttribute.DEVICE_PERMISSIONS_MANAGEMENT, management);
                String pushNotificationChannels = mivaLorAttributeManager.commonAttributesProvider.getPushNotificationChannels();
                attrs.put(AnalyticsAttribute.PUSH_NOTIFICATION_CHANNELS, pushNotificationChannels);
                mivaLorAttributeManager.publishAttributes(attrs);
                break;
            default:
                break;
        }
    }
}
