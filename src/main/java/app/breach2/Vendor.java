/*
 * Vendor record of name, GUID, logo path, description, categories and vendor applications held in
 * final fields, with value equality and hashing over all six against any BreachServicesInteractor;
 * toBuilder copies fields into a mutable VendorBuilder.
 */
package app.breach2;

import java.util.List;

public final class Vendor extends BreachServicesInteractor
{
    public final String name;
    public final String guid;
    public final String logoPath;
    public final String description;
    /**
     * Both lists are stored as given, never copied, and may be null.
     */
    public final List<String> categories;
    public final List<BreachAccount> vendorApplications;

    /**
     * No argument is checked, so any field may be null; equals and hashCode handle each null.
     */
    public Vendor( String name, String guid, String logoPath, String description, List<String> categoryObj, List<BreachAccount> appListing )
    {
        this.name = name;
        this.guid = guid;
        this.logoPath = logoPath;
        this.description = description;
        this.categories = categoryObj;
        this.vendorApplications = appListing;
    }

    @Override
    public final String getName()
    {
        return this.name;
    }

    @Override
    public final String getGuid()
    {
        return this.guid;
    }

    @Override
    public final String getLogoPath() { return this.logoPath; }

    @Override
    public final String getDescription()
    {
        return this.description;
    }

    @Override
    public final List<String> getCategories()
    {
        return this.categories;
    }

    @Override
    public final List<BreachAccount> getVendorApplications()
    {
        return this.vendorApplications;
    }

    @Override
    public final boolean equals(Object object)
    {
        if ( object == this) return true;
        // Compares through the other object's getters, so a different BreachServicesInteractor
        // subclass with the same six values is equal; each field is null-safe and lists compare
        // element by element.
        if ( object instanceof BreachServicesInteractor )
        {
            BreachServicesInteractor other = (BreachServicesInteractor)object;
            return
                    (this.name == null ? other.getName() == null : this.name.equals(other.getName()))
                            &&
                            (this.guid == null ? other.getGuid() == null : this.guid.equals(other.getGuid()))
                            &&
                            (this.logoPath == null ? other.getLogoPath() == null : this.logoPath.equals(other.getLogoPath()))
                            &&
                            (this.description == null ? other.getDescription() == null : this.description.equals(other.getDescription()))
                            &&
                            (this.categories == null ? other.getCategories() == null : this.categories.equals(other.getCategories()))
                            &&
                            (this.vendorApplications == null ? other.getVendorApplications() == null : this.vendorApplications.equals(other.getVendorApplications()));
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        // Six rounds of multiply by 1000003 then XOR, one per field in declaration order; a null
        // field contributes 0, and the order of rounds is part of the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.name == null) ? 0 : this.name.hashCode();
        h$ *= 1000003;
        h$ ^= (this.guid == null) ? 0 : this.guid.hashCode();
        h$ *= 1000003;
        h$ ^= (this.logoPath == null) ? 0 : this.logoPath.hashCode();
        h$ *= 1000003;
        h$ ^= (this.description == null) ? 0 : this.description.hashCode();
        h$ *= 1000003;
        h$ ^= (this.categories == null) ? 0 : this.categories.hashCode();
        h$ *= 1000003;
        h$ ^= (this.vendorApplications == null) ? 0 : this.vendorApplications.hashCode();
        return h$;
    }

    @Override
    public final String toString()
    {
        // All six fields appear, with nulls printed as null by string concatenation.
        return "Vendor{" +
                "name=" + this.name +
                ", guid=" + this.guid +
                ", logoPath=" + this.logoPath +
                ", description=" + this.description +
                ", categories=" + this.categories +
                ", vendorApplications=" + this.vendorApplications +
                "}";
    }

    // The logo path is not copied into the builder.
    @Override
    public final VendorBuilder toBuilder()
    {
        // The builder's lists are the same objects as this vendor's, so mutating one through the
        // builder also changes what this vendor returns.
        VendorBuilder builder = new VendorBuilder();
        builder.name = this.name;
        builder.guid = this.guid;
        builder.description = this.description;
        builder.categories = this.categories;
        builder.vendorApplications = this.vendorApplications;
        return builder;
    }

    /**
     * Public mutable fields holding name, GUID, description and both lists; it declares no logo
     * path field.
     */
    public final static class VendorBuilder extends Builder
    {
        public String name;
        public String guid;
        public String description;
        public List<String> categories;
        public List<BreachAccount> vendorApplications;
    }
}
