/*
 * Defines the advanced feature entries as final subclasses, each with one shared ITEM. Each ITEM
 * carries resource ids for a title, subtitle, icon and content description, plus a tag. Unlike the
 * free items, only title and tag go through the FeatureItem getters; subtitle, icon and content
 * description are read straight from the public final fields.
 */
package app.items;

import com.att.mobilesecurity.R;

public abstract class ItemBase implements FeatureItem {

    /**
     * All five fields are set once in the constructor and never change afterwards.
     */
    public final int titleRes;
    public final int subtitleRes;
    public final int iconRes;
    public final String tag;
    public final int contentDescriptionRes;

    /**
     * Argument order is title, subtitle, icon, content description, tag, which differs from the
     * field order; the first four are all plain ints, so swapping two still compiles but shows the
     * wrong text or image.
     */
    public ItemBase(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
        this.tag = tag;
        this.contentDescriptionRes = contentDescriptionRes;
    }

    /**
     * Final, so no subclass can report a title other than the one given at construction.
     */
    @Override
    public final int getTitleRes() {
        return titleRes;
    }

    @Override
    public final String getTag() {
        return tag;
    }

    /**
     * Every subclass only forwards its arguments to the base constructor; the entries differ
     * solely in the resource ids and tag passed to their ITEM.
     */
    public static final class CallerIdItem extends ItemBase {

        /**
         * Shared instance; its tag matches the class name, as for every subclass here except
         * PriteNoItem.
         */
        public static final CallerIdItem ITEM = new CallerIdItem(R.string.advanced_feature_caller_id_title, R.string.advanced_feature_caller_id_subtitle, R.drawable.advanced_feature_caller_id_icon, R.string.advanced_feature_caller_id_icon_content_description, "CallerIdItem");

        public CallerIdItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class PriteNoItem extends ItemBase {

        /**
         * Its tag is "IdMonitoringItem" rather than the class name, so anything matching this
         * entry by tag must use that string.
         */
        public static final PriteNoItem ITEM = new PriteNoItem(R.string.advanced_feature_identity_monitoring_title, R.string.advanced_feature_identity_monitoring_subtitle, R.drawable.advanced_feature_identity_monitoring_icon, R.string.advanced_feature_identity_monitoring_icon_content_description, "IdMonitoringItem");

        public PriteNoItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class LostWalletItem extends ItemBase {

        public static final LostWalletItem ITEM = new LostWalletItem(R.string.advanced_feature_lost_wallet_title, R.string.advanced_feature_lost_wallet_subtitle, R.drawable.advanced_feature_lost_wallet_icon, R.string.advanced_feature_lost_wallet_icon_content_description, "LostWalletItem");

        public LostWalletItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class PasswordManagerItem extends ItemBase {

        public static final PasswordManagerItem ITEM = new PasswordManagerItem(R.string.advanced_feature_password_manager_title, R.string.advanced_feature_password_manager_subtitle, R.drawable.advanced_feature_password_manager_icon, R.string.advanced_feature_password_manager_icon_content_description, "PasswordManagerItem");

        public PasswordManagerItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class SafeBrowsingItem extends ItemBase {

        public static final SafeBrowsingItem ITEM = new SafeBrowsingItem(R.string.advanced_feature_safe_browsing_title, R.string.advanced_feature_safe_browsing_subtitle, R.drawable.advanced_feature_safe_browsing_icon, R.string.advanced_feature_safe_browsing_icon_content_description, "SafeBrowsingItem");

        public SafeBrowsingItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class SocialMediaItem extends ItemBase {

        /**
         * The icon id uses the social_media stem, while the title, subtitle and description ids
         * use social_media_monitoring.
         */
        public static final SocialMediaItem ITEM = new SocialMediaItem(R.string.advanced_feature_social_media_monitoring_title, R.string.advanced_feature_social_media_monitoring_subtitle, R.drawable.advanced_feature_social_media_icon, R.string.advanced_feature_social_media_monitoring_icon_content_description, "SocialMediaItem");

        public SocialMediaItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class SolmeTiaItem extends ItemBase {

        public static final SolmeTiaItem ITEM = new SolmeTiaItem(R.string.advanced_feature_theft_alerts_title, R.string.advanced_feature_theft_alerts_subtitle, R.drawable.advanced_feature_theft_alerts_icon, R.string.advanced_feature_theft_alerts_icon_content_description, "SolmeTiaItem");

        public SolmeTiaItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }

    public static final class WifiProtectionItem extends ItemBase {

        /**
         * Title, subtitle and description ids use the public_wifi_protection stem, while the icon
         * uses wifi_protection.
         */
        public static final WifiProtectionItem ITEM = new WifiProtectionItem(R.string.advanced_feature_public_wifi_protection_title, R.string.advanced_feature_public_wifi_protection_subtitle, R.drawable.advanced_feature_wifi_protection_icon, R.string.advanced_feature_public_wifi_protection_icon_content_description, "WifiProtectionItem");

        public WifiProtectionItem(int titleRes, int subtitleRes, int iconRes, int contentDescriptionRes, String tag) {
            super(titleRes, subtitleRes, iconRes, contentDescriptionRes, tag);
        }
    }
}
