package app.breachdata;

/**
 * The companies of the breach catalogue by guid, as breach news shows them.
 */
public interface VendorsProvider {
    /**
     * The company's name, or null for a company that the catalogue does not have.
     */
    String getVendorDisplayName(String vendorGuid);

    /**
     * The company's logo, or null for a company that the catalogue does not have.
     */
    String getVendorByLogoUrl(String vendorGuid);
}
