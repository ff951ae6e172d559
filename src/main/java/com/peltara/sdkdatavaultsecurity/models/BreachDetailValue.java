/*
 * Final-field value type for one breach alert: fourteen fields must be non-null, and only
 * breachUserAssets and breachCountsByAssetType may be null. A caller fills
 * BreachDetailValueBuilder through chained setters that reject null for required fields, then
 * build() either reports every missing required field in one IllegalStateException or creates a
 * BreachDetailImpl. The constructor checks the fourteen required arguments again, one at a time in
 * parameter order. equals and hashCode walk all sixteen fields in the same order, treating the two
 * collections null-safely.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.EnumSet;
import java.util.Map;

/**
 * Abstract, so every instance comes from a subclass and passes through this class's constructor
 * checks.
 */
public abstract class BreachDetailValue extends SdkDVSecurityBreachDetail {
    /**
     * Title, description and the date fields are plain Strings; only non-null is enforced, no
     * format.
     */
    public final String title;
    public final String description;
    public final String acquisitionDate;
    /**
     * Nested breached-data objects; required, and compared with their own equals.
     */
    public final SdkDVSecurityBreachedPersonalProfile breachedProfileData;
    public final SdkDVSecurityBreachedUserInfo breachedUserData;
    public final SdkDVSecurityAlertStatus status;
    public final String site;
    public final String siteDescription;
    public final SdkDVSecurityBreachType breachType;
    /**
     * Required; any non-null Long is kept, with no range check.
     */
    public final Long recordCount;
    public final String alertDate;
    public final String breachDate;
    /**
     * Required; any non-null Integer is kept, with no range check.
     */
    public final Integer severity;
    /**
     * Optional; null and an empty set are different values for equals.
     */
    public final EnumSet<SdkDVSecurityBreachAsset> breachUserAssets;
    /**
     * Optional per-asset counts; Map.equals compares key-value pairs, so maps of different classes
     * with the same entries match.
     */
    public final Map<SdkDVSecurityBreachAsset, Long> breachCountsByAssetType;
    /**
     * Required, and handled last in both equals and hashCode.
     */
    public final String breachGuid;

    /**
     * Builder with public mutable fields that all start null; setters return this for chaining and
     * build() does not reset anything, so the builder can be adjusted and built again.
     */
    public static final class BreachDetailValueBuilder extends SdkDVSecurityBreachDetail.Builder {
        public String title;
        public String description;
        public String acquisitionDate;
        public SdkDVSecurityBreachedPersonalProfile breachedProfileData;
        public SdkDVSecurityBreachedUserInfo breachedUserData;
        public SdkDVSecurityAlertStatus status;
        public String site;
        public String siteDescription;
        public SdkDVSecurityBreachType breachType;
        public Long recordCount;
        public String alertDate;
        public String breachDate;
        public Integer severity;
        public EnumSet<SdkDVSecurityBreachAsset> breachUserAssets;
        public Map<SdkDVSecurityBreachAsset, Long> breachCountsByAssetType;
        public String breachGuid;

        @Override
        public final SdkDVSecurityBreachDetail build() {
            // Appends each missing required name with a leading space, in field order, so every
            // gap is reported at once; with only severity and breachGuid unset the message is
            // "Missing required properties: severity breachGuid".
            String str = "";
            if (this.title == null) {
                // Assigns rather than appends because nothing has been collected yet.
                str = " title";
            }
            if (this.description == null) {
                str = str + " description";
            }
            if (this.acquisitionDate == null) {
                str = str + " acquisitionDate";
            }
            if (this.breachedProfileData == null) {
                str = str + " breachedProfileData";
            }
            if (this.breachedUserData == null) {
                str = str + " breachedUserData";
            }
            if (this.status == null) {
                str = str + " status";
            }
            if (this.site == null) {
                str = str + " site";
            }
            if (this.siteDescription == null) {
                str = str + " siteDescription";
            }
            if (this.breachType == null) {
                str = str + " breachType";
            }
            if (this.recordCount == null) {
                str = str + " recordCount";
            }
            if (this.alertDate == null) {
                str = str + " alertDate";
            }
            if (this.breachDate == null) {
                str = str + " breachDate";
            }
            if (this.severity == null) {
                str = str + " severity";
            }
            if (this.breachGuid == null) {
                str = str + " breachGuid";
            }
            // Empty means all fourteen required fields are set; the two collections may still be
            // null and are passed through, in this class's constructor parameter order.
            if (str.isEmpty()) {
                return new BreachDetailImpl(this.title, this.description, this.acquisitionDate, this.breachedProfileData, this.breachedUserData, this.status, this.site, this.siteDescription, this.breachType, this.recordCount, this.alertDate, this.breachDate, this.severity, this.breachUserAssets, this.breachCountsByAssetType, this.breachGuid);
            }
            // The message lists field names only, never their values.
            throw new IllegalStateException("Missing required properties:" + str);
        }

        /**
         * Each required-field setter throws NullPointerException before assigning, so a rejected
         * null leaves any earlier value in place.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setAcquisitionDate(String str) {
            if (str != null) {
                this.acquisitionDate = str;
                return this;
            }
            throw new NullPointerException("Null acquisitionDate");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setAlertDate(String str) {
            if (str != null) {
                this.alertDate = str;
                return this;
            }
            throw new NullPointerException("Null alertDate");
        }

        /**
         * Optional: null is accepted and clears an earlier map; the reference is stored as passed.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachCountsByAssetType(Map<SdkDVSecurityBreachAsset, Long> map) {
            this.breachCountsByAssetType = map;
            return this;
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachDate(String str) {
            if (str != null) {
                this.breachDate = str;
                return this;
            }
            throw new NullPointerException("Null breachDate");
        }

        /**
         * Required even though it follows the two optional collections in the constructor's
         * argument list.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachGuid(String str) {
            if (str != null) {
                this.breachGuid = str;
                return this;
            }
            throw new NullPointerException("Null breachGuid");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachType(SdkDVSecurityBreachType sdkDVSecurityBreachType) {
            if (sdkDVSecurityBreachType != null) {
                this.breachType = sdkDVSecurityBreachType;
                return this;
            }
            throw new NullPointerException("Null breachType");
        }

        /**
         * Optional: null is accepted, and an empty EnumSet is kept as given; the two behave
         * differently in equals.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachUserAssets(EnumSet<SdkDVSecurityBreachAsset> enumSet) {
            this.breachUserAssets = enumSet;
            return this;
        }

        /**
         * Both nested breached-data setters must be called with non-null values, or build() lists
         * the missing one.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachedProfileData(SdkDVSecurityBreachedPersonalProfile sdkDVSecurityBreachedPersonalProfile) {
            if (sdkDVSecurityBreachedPersonalProfile != null) {
                this.breachedProfileData = sdkDVSecurityBreachedPersonalProfile;
                return this;
            }
            throw new NullPointerException("Null breachedProfileData");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setBreachedUserData(SdkDVSecurityBreachedUserInfo sdkDVSecurityBreachedUserInfo) {
            if (sdkDVSecurityBreachedUserInfo != null) {
                this.breachedUserData = sdkDVSecurityBreachedUserInfo;
                return this;
            }
            throw new NullPointerException("Null breachedUserData");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setDescription(String str) {
            if (str != null) {
                this.description = str;
                return this;
            }
            throw new NullPointerException("Null description");
        }

        /**
         * Zero and negative counts are accepted; only null is rejected.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setRecordCount(Long l) {
            if (l != null) {
                this.recordCount = l;
                return this;
            }
            throw new NullPointerException("Null recordCount");
        }

        /**
         * No severity range is enforced here; only null is rejected.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setSeverity(Integer num) {
            if (num != null) {
                this.severity = num;
                return this;
            }
            throw new NullPointerException("Null severity");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setSite(String str) {
            if (str != null) {
                this.site = str;
                return this;
            }
            throw new NullPointerException("Null site");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setSiteDescription(String str) {
            if (str != null) {
                this.siteDescription = str;
                return this;
            }
            throw new NullPointerException("Null siteDescription");
        }

        @Override
        public final SdkDVSecurityBreachDetail.Builder setStatus(SdkDVSecurityAlertStatus sdkDVSecurityAlertStatus) {
            if (sdkDVSecurityAlertStatus != null) {
                this.status = sdkDVSecurityAlertStatus;
                return this;
            }
            throw new NullPointerException("Null status");
        }

        /**
         * title is checked first in both build() and the constructor, so it leads any
         * missing-property report.
         */
        @Override
        public final SdkDVSecurityBreachDetail.Builder setTitle(String str) {
            if (str != null) {
                this.title = str;
                return this;
            }
            throw new NullPointerException("Null title");
        }
    }

    /**
     * Validates the fourteen required arguments in parameter order and throws NullPointerException
     * naming the first null, so with site and severity both null the message is "Null site". A
     * throw at any depth ends construction, leaving no usable object.
     */
    public BreachDetailValue(String str, String str2, String str3, SdkDVSecurityBreachedPersonalProfile sdkDVSecurityBreachedPersonalProfile, SdkDVSecurityBreachedUserInfo sdkDVSecurityBreachedUserInfo, SdkDVSecurityAlertStatus sdkDVSecurityAlertStatus, String str4, String str5, SdkDVSecurityBreachType sdkDVSecurityBreachType, Long l, String str6, String str7, Integer num, EnumSet<SdkDVSecurityBreachAsset> enumSet, Map<SdkDVSecurityBreachAsset, Long> map, String str8) {
        if (str != null) {
            this.title = str;
            if (str2 != null) {
                this.description = str2;
                if (str3 != null) {
                    this.acquisitionDate = str3;
                    if (sdkDVSecurityBreachedPersonalProfile != null) {
                        this.breachedProfileData = sdkDVSecurityBreachedPersonalProfile;
                        if (sdkDVSecurityBreachedUserInfo != null) {
                            this.breachedUserData = sdkDVSecurityBreachedUserInfo;
                            if (sdkDVSecurityAlertStatus != null) {
                                this.status = sdkDVSecurityAlertStatus;
                                if (str4 != null) {
                                    this.site = str4;
                                    if (str5 != null) {
                                        this.siteDescription = str5;
                                        if (sdkDVSecurityBreachType != null) {
                                            this.breachType = sdkDVSecurityBreachType;
                                            if (l != null) {
                                                this.recordCount = l;
                                                if (str6 != null) {
                                                    this.alertDate = str6;
                                                    if (str7 != null) {
                                                        this.breachDate = str7;
                                                        if (num != null) {
                                                            this.severity = num;
                                                            // The two optional collections are stored without a
                                                            // check, before the final breachGuid check.
                                                            this.breachUserAssets = enumSet;
                                                            this.breachCountsByAssetType = map;
                                                            if (str8 != null) {
                                                                this.breachGuid = str8;
                                                                return;
                                                            }
                                                            throw new NullPointerException("Null breachGuid");
                                                        }
                                                        throw new NullPointerException("Null severity");
                                                    }
                                                    throw new NullPointerException("Null breachDate");
                                                }
                                                throw new NullPointerException("Null alertDate");
                                            }
                                            throw new NullPointerException("Null recordCount");
                                        }
                                        throw new NullPointerException("Null breachType");
                                    }
                                    throw new NullPointerException("Null siteDescription");
                                }
                                throw new NullPointerException("Null site");
                            }
                            throw new NullPointerException("Null status");
                        }
                        throw new NullPointerException("Null breachedUserData");
                    }
                    throw new NullPointerException("Null breachedProfileData");
                }
                throw new NullPointerException("Null acquisitionDate");
            }
            throw new NullPointerException("Null description");
        }
        throw new NullPointerException("Null title");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SdkDVSecurityBreachDetail qualifies, and the other side is read only through
        // getters, so values from other implementations compare by content.
        if (!(obj instanceof SdkDVSecurityBreachDetail)) {
            return false;
        }
        SdkDVSecurityBreachDetail sdkDVSecurityBreachDetail = (SdkDVSecurityBreachDetail) obj;
        // Compares the thirteen required fields other than breachGuid in field order and stops at
        // the first mismatch; they are non-null here, so a null from the other getter just yields
        // false.
        if (this.title.equals(sdkDVSecurityBreachDetail.getTitle()) && this.description.equals(sdkDVSecurityBreachDetail.getDescription()) && this.acquisitionDate.equals(sdkDVSecurityBreachDetail.getAcquisitionDate()) && this.breachedProfileData.equals(sdkDVSecurityBreachDetail.getBreachedProfileData()) && this.breachedUserData.equals(sdkDVSecurityBreachDetail.getBreachedUserData()) && this.status.equals(sdkDVSecurityBreachDetail.getStatus()) && this.site.equals(sdkDVSecurityBreachDetail.getSite()) && this.siteDescription.equals(sdkDVSecurityBreachDetail.getSiteDescription()) && this.breachType.equals(sdkDVSecurityBreachDetail.getBreachType()) && this.recordCount.equals(sdkDVSecurityBreachDetail.getRecordCount()) && this.alertDate.equals(sdkDVSecurityBreachDetail.getAlertDate()) && this.breachDate.equals(sdkDVSecurityBreachDetail.getBreachDate()) && this.severity.equals(sdkDVSecurityBreachDetail.getSeverity())) {
            // Null matches only null; otherwise EnumSet.equals compares contents, so an empty set
            // differs from null.
            EnumSet<SdkDVSecurityBreachAsset> enumSet = this.breachUserAssets;
            if (enumSet == null) {
                if (sdkDVSecurityBreachDetail.getBreachUserAssets() != null) {
                    return false;
                }
            } else if (!enumSet.equals(sdkDVSecurityBreachDetail.getBreachUserAssets())) {
                return false;
            }
            // Same null rule; Map.equals checks that both maps hold the same key-value pairs.
            Map<SdkDVSecurityBreachAsset, Long> map2 = this.breachCountsByAssetType;
            if (map2 == null) {
                if (sdkDVSecurityBreachDetail.getBreachCountsByAssetType() != null) {
                    return false;
                }
            } else if (!map2.equals(sdkDVSecurityBreachDetail.getBreachCountsByAssetType())) {
                return false;
            }
            // breachGuid decides the result once all other fields matched.
            return this.breachGuid.equals(sdkDVSecurityBreachDetail.getBreachGuid());
        }
        // Reached when any of the thirteen required comparisons failed.
        return false;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getAcquisitionDate() {
        return this.acquisitionDate;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getAlertDate() {
        return this.alertDate;
    }

    /**
     * May return null, unlike the getters for required fields.
     */
    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final Map<SdkDVSecurityBreachAsset, Long> getBreachCountsByAssetType() {
        return this.breachCountsByAssetType;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getBreachDate() {
        return this.breachDate;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getBreachGuid() {
        return this.breachGuid;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final SdkDVSecurityBreachType getBreachType() {
        return this.breachType;
    }

    /**
     * May return null; otherwise returns the stored set itself, so changing it changes what this
     * value's equals and hashCode see.
     */
    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final EnumSet<SdkDVSecurityBreachAsset> getBreachUserAssets() {
        return this.breachUserAssets;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final SdkDVSecurityBreachedPersonalProfile getBreachedProfileData() {
        return this.breachedProfileData;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final SdkDVSecurityBreachedUserInfo getBreachedUserData() {
        return this.breachedUserData;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getDescription() {
        return this.description;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final Long getRecordCount() {
        return this.recordCount;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final Integer getSeverity() {
        return this.severity;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getSite() {
        return this.site;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getSiteDescription() {
        return this.siteDescription;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final SdkDVSecurityAlertStatus getStatus() {
        return this.status;
    }

    @Override // com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int hashCode() {
        // Starts from 1000003 XOR the title hash, then for each of the next twelve required fields
        // multiplies by 1000003 and XORs in its hash, with int overflow wrapping; the order
        // matches equals, so equal values get equal codes.
        int hashCode = (((((((((((((((((((((((((this.title.hashCode() ^ 1000003) * 1000003) ^ this.description.hashCode()) * 1000003) ^ this.acquisitionDate.hashCode()) * 1000003) ^ this.breachedProfileData.hashCode()) * 1000003) ^ this.breachedUserData.hashCode()) * 1000003) ^ this.status.hashCode()) * 1000003) ^ this.site.hashCode()) * 1000003) ^ this.siteDescription.hashCode()) * 1000003) ^ this.breachType.hashCode()) * 1000003) ^ this.recordCount.hashCode()) * 1000003) ^ this.alertDate.hashCode()) * 1000003) ^ this.breachDate.hashCode()) * 1000003) ^ this.severity.hashCode()) * 1000003;
        EnumSet<SdkDVSecurityBreachAsset> enumSet = this.breachUserAssets;
        int i = 0;
        // A null collection adds 0, and an empty set or empty map also hashes to 0, so null and
        // empty give the same code while staying unequal, which the hashCode contract allows.
        int hashCode2 = (hashCode ^ (enumSet == null ? 0 : enumSet.hashCode())) * 1000003;
        Map<SdkDVSecurityBreachAsset, Long> map = this.breachCountsByAssetType;
        if (map != null) {
            i = map.hashCode();
        }
        // breachGuid is folded in last, with no trailing multiply.
        return ((hashCode2 ^ i) * 1000003) ^ this.breachGuid.hashCode();
    }
}
