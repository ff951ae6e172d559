/*
 * Describes one feature warning as a title source, an icon text source, an icon drawable id, a
 * description string id and a string key. Each of the three nested subclasses holds one shared
 * INSTANCE built from fixed resources and its own key literal. All three go through the
 * four-argument constructor, so their icon source is ResolvableText.Empty.INSTANCE.
 */
package app.warning;

import alerts.ResolvableText;

import com.att.mobilesecurity.R;

public abstract class FeatureWarning {
    /**
     * Text shown with the icon. It is ResolvableText.Empty.INSTANCE for all three subclass
     * instances defined below.
     */
    public final ResolvableText iconSource;
    public final int iconRes;
    /**
     * Distinguishes warning kinds. The instances use CallsAndText, MaliciousAppsAlerts and
     * ZaldaRio, and nothing here checks that keys are unique.
     */
    public final String key;
    /**
     * String resource id. The subclass instances pass their content description strings here.
     */
    public final int descriptionRes;
    public final ResolvableText titleSource;

    /**
     * Stores each argument as given and checks none for null, so a null title or icon source
     * reaches the getters unchanged.
     */
    public FeatureWarning(ResolvableText titleSource, ResolvableText iconSource, int iconRes, int descriptionRes, String key) {
        this.titleSource = titleSource;
        this.iconSource = iconSource;
        this.iconRes = iconRes;
        this.descriptionRes = descriptionRes;
        this.key = key;
    }

    /**
     * Use this for warnings with no icon text. The icon source becomes the shared
     * ResolvableText.Empty.INSTANCE.
     */
    public FeatureWarning(ResolvableText.Formatted title, int iconRes, int descriptionRes, String key) {
        this(title, ResolvableText.Empty.INSTANCE, iconRes, descriptionRes, key);
    }

    public int getDescriptionRes() {
        return this.descriptionRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public ResolvableText getIconSource() {
        return this.iconSource;
    }

    public String getKey() {
        return this.key;
    }

    public ResolvableText getTitleSource() {
        return this.titleSource;
    }

    public static final class CallsAndTextWarning
    extends FeatureWarning {
        /**
         * Created once when the class is initialized. The public constructor still allows further
         * instances with other values or keys.
         */
        public static final CallsAndTextWarning INSTANCE = new CallsAndTextWarning(new ResolvableText.Formatted(R.string.might_lose_calls_and_text_title), R.drawable.might_lose_feature_calls_and_text_icon, R.string.might_lose_calls_and_text_icon_content_description, "CallsAndText");

        public CallsAndTextWarning(ResolvableText.Formatted title, int iconRes, int descriptionRes, String key) {
            super(title, iconRes, descriptionRes, key);
        }
    }

    public static final class MaliciousAppsWarning
    extends FeatureWarning {
        /**
         * Shared instance with key MaliciousAppsAlerts and no icon text, built like the other two
         * singletons.
         */
        public static final MaliciousAppsWarning INSTANCE = new MaliciousAppsWarning(new ResolvableText.Formatted(R.string.might_lose_malicious_apps_alerts_title), R.drawable.might_lose_feature_malicious_apps_alerts_icon, R.string.might_lose_malicious_apps_alerts_content_description, "MaliciousAppsAlerts");

        public MaliciousAppsWarning(ResolvableText.Formatted title, int iconRes, int descriptionRes, String key) {
            super(title, iconRes, descriptionRes, key);
        }
    }

    public static final class ZaldaRioWarning
    extends FeatureWarning {
        /**
         * Shared instance with key ZaldaRio. Its title, icon and description all come from network
         * protection resources.
         */
        public static final ZaldaRioWarning INSTANCE = new ZaldaRioWarning(new ResolvableText.Formatted(R.string.might_lose_network_protection_title), R.drawable.might_lose_feature_network_protection_icon, R.string.might_lose_network_protection_content_description, "ZaldaRio");

        public ZaldaRioWarning(ResolvableText.Formatted title, int iconRes, int descriptionRes, String key) {
            super(title, iconRes, descriptionRes, key);
        }
    }
}
