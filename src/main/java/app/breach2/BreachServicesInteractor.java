package app.breach2;

import java.util.List;

/**
 * A company of the breach report catalogue (Vendor): its name, guid, logo, description,
 * categories and the applications it publishes.
 */
public abstract class BreachServicesInteractor {
    public abstract String getName();

    public abstract String getGuid();

    public abstract String getLogoPath();

    public abstract String getDescription();

    public abstract List<String> getCategories();

    public abstract List<BreachAccount> getVendorApplications();

    public abstract Builder toBuilder();

    /**
     * Base of the builders that copy a company's fields.
     */
    public abstract static class Builder {
    }
}
