/*
 * Describes one breach reported for the user: its dates, counts, severity, status and the data it
 * exposed. The exposed data comes in two shapes, per-kind lists in the personal profile and one
 * flat account list in the user info. Instances come from builder(), whose setters each return a
 * Builder so calls chain into build().
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.Map;
import java.util.EnumSet;

/**
 * What is known about one data breach that touched the user.
 */
public abstract class SdkDVSecurityBreachDetail {
    /**
     * This date, like the alert and breach dates, is a plain String, so no format is checked or
     * parsed at this level.
     */
    public abstract String getAcquisitionDate();

    public abstract String getAlertDate();

    /**
     * Keyed by the same asset enum as getBreachUserAssets, but this map holds a Long count per
     * asset while the set carries the assets without counts.
     */
    public abstract Map<SdkDVSecurityBreachAsset, Long> getBreachCountsByAssetType();

    public abstract String getBreachDate();

    public abstract String getBreachGuid();

    public abstract SdkDVSecurityBreachType getBreachType();

    /**
     * An EnumSet iterates in the enum's declaration order, whatever order the assets were added
     * in.
     */
    public abstract EnumSet<SdkDVSecurityBreachAsset> getBreachUserAssets();

    public abstract SdkDVSecurityBreachedPersonalProfile getBreachedProfileData();

    public abstract SdkDVSecurityBreachedUserInfo getBreachedUserData();

    public abstract String getDescription();

    /**
     * Record count and severity are boxed Long and Integer, so their types admit null where
     * primitives would not.
     */
    public abstract Long getRecordCount();

    public abstract Integer getSeverity();

    public abstract String getSite();

    public abstract String getSiteDescription();

    public abstract SdkDVSecurityAlertStatus getStatus();

    public abstract String getTitle();

    public static Builder builder() {
        return new BreachDetailValue.BreachDetailValueBuilder();
    }

    public abstract static class Builder {
        public abstract Builder setAcquisitionDate(String str);

        public abstract Builder setAlertDate(String str);

        public abstract Builder setBreachCountsByAssetType(Map<SdkDVSecurityBreachAsset, Long> map);

        public abstract Builder setBreachDate(String str);

        public abstract Builder setBreachGuid(String str);

        public abstract Builder setBreachType(SdkDVSecurityBreachType sdkDVSecurityBreachType);

        public abstract Builder setBreachUserAssets(EnumSet<SdkDVSecurityBreachAsset> enumSet);

        public abstract Builder setBreachedProfileData(SdkDVSecurityBreachedPersonalProfile sdkDVSecurityBreachedPersonalProfile);

        public abstract Builder setBreachedUserData(SdkDVSecurityBreachedUserInfo sdkDVSecurityBreachedUserInfo);

        public abstract Builder setDescription(String str);

        public abstract Builder setRecordCount(Long l);

        public abstract Builder setSeverity(Integer num);

        public abstract Builder setSite(String str);

        public abstract Builder setSiteDescription(String str);

        public abstract Builder setStatus(SdkDVSecurityAlertStatus sdkDVSecurityAlertStatus);

        public abstract Builder setTitle(String str);

        public abstract SdkDVSecurityBreachDetail build();
    }
}
