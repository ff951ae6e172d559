/*
 * Defines the free feature entries as final subclasses, each holding one shared ITEM built from a
 * title string resource and a tag. The base class keeps both values in public final fields and
 * returns them through final getters, so subclasses only choose the values.
 */
package app.items;

import com.att.mobilesecurity.R;

public abstract class FreeFeatureItem implements FeatureItem {

    public final int titleRes;
    public final String tag;

    public FreeFeatureItem(int titleRes, String tag) {
        this.titleRes = titleRes;
        this.tag = tag;
    }

    /**
     * Final, so every subclass reports exactly the title resource passed at construction.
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
     * Each ITEM in this file uses its subclass's simple name as its tag, so renaming a class
     * leaves the tag string unchanged unless it is edited too.
     */
    public static final class BlockEmailTextsItem extends FreeFeatureItem {

        public static final BlockEmailTextsItem ITEM = new BlockEmailTextsItem(R.string.free_feature_block_email_texts_title, "BlockEmailTextsItem");

        /**
         * Constructors are public and equals is not overridden, so a second instance with the same
         * title and tag is a distinct, unequal object from ITEM.
         */
        public BlockEmailTextsItem(int titleRes, String tag) {
            super(titleRes, tag);
        }
    }

    public static final class DataRenriTiaItem extends FreeFeatureItem {

        public static final DataRenriTiaItem ITEM = new DataRenriTiaItem(R.string.free_feature_data_breach_alerts_title, "DataRenriTiaItem");

        public DataRenriTiaItem(int titleRes, String tag) {
            super(titleRes, tag);
        }
    }

    public static final class DeviceScanItem extends FreeFeatureItem {

        public static final DeviceScanItem ITEM = new DeviceScanItem(R.string.free_feature_device_scan_title, "DeviceScanItem");

        public DeviceScanItem(int titleRes, String tag) {
            super(titleRes, tag);
        }
    }

    public static final class DeviceSecurityAlertsItem extends FreeFeatureItem {

        public static final DeviceSecurityAlertsItem ITEM = new DeviceSecurityAlertsItem(R.string.free_feature_device_security_alerts_title, "DeviceSecurityAlertsItem");

        public DeviceSecurityAlertsItem(int titleRes, String tag) {
            super(titleRes, tag);
        }
    }

    public static final class PersonalBlockListItem extends FreeFeatureItem {

        public static final PersonalBlockListItem ITEM = new PersonalBlockListItem(R.string.free_feature_personal_block_list_title, "PersonalBlockListItem");

        public PersonalBlockListItem(int titleRes, String tag) {
            super(titleRes, tag);
        }
    }

    public static final class SpamCallBlockingItem extends FreeFeatureItem {

        public static final SpamCallBlockingItem ITEM = new SpamCallBlockingItem(R.string.free_feature_spam_call_blocking_title, "SpamCallBlockingItem");

        public SpamCallBlockingItem(int titleRes, String tag) {
            super(titleRes, tag);
        }
    }
}
