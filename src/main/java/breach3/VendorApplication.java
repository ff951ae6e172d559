/*
 * Value object for one vendor application: name, logo URL, install state and guid. Only the guid
 * is required. equals works against any VendorApplicationBase through its getters. hashCode folds
 * the four fields with the multiplier 1000003 and treats null strings as 0, so equal objects hash
 * equally.
 */
package breach3;

public final class VendorApplication extends VendorApplicationBase {
    public final String applicationName;
    public final String logoUrl;
    public final boolean installed;
    public final String guid;

    public VendorApplication(String applicationName, String logoUrl, boolean installed, String guid) {
        this.applicationName = applicationName;
        this.logoUrl = logoUrl;
        this.installed = installed;
        // Name and logo may be null, but a null guid aborts construction, so every instance holds
        // a non-null guid.
        if (guid == null) {
            throw new NullPointerException("Null guid");
        }
        this.guid = guid;
    }

    @Override
    public final String getApplicationName() {
        return applicationName;
    }

    @Override
    public final String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public final boolean isInstalled() {
        return installed;
    }

    @Override
    public final String getGuid() {
        return guid;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VendorApplicationBase) {
            VendorApplicationBase that = (VendorApplicationBase) o;
            // The two optional strings are compared null-safely; guid is called directly because
            // it is non-null here, and a null guid on the other side just yields false.
            return (applicationName == null ? that.getApplicationName() == null
                    : applicationName.equals(that.getApplicationName()))
                    && (logoUrl == null ? that.getLogoUrl() == null : logoUrl.equals(that.getLogoUrl()))
                    && installed == that.isInstalled()
                    && guid.equals(that.getGuid());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = ((applicationName == null ? 0 : applicationName.hashCode()) ^ 1000003) * 1000003;
        // installed contributes the Boolean hash constants 1231 or 1237, then guid is folded in
        // last.
        h = (((logoUrl != null ? logoUrl.hashCode() : 0) ^ h) * 1000003 ^ (installed ? 1231 : 1237)) * 1000003;
        return guid.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        // The printed prefix is VendorApplicationDetails, not the class name, so log searches must
        // use that text.
        return "VendorApplicationDetails{applicationName=" + applicationName
                + ", logoUrl=" + logoUrl
                + ", installed=" + installed
                + ", guid=" + guid + "}";
    }
}
