/*
 * Declares named attributes and builds a fixed set of StringAttribute objects in its static
 * initializer. Four of them are kept as public constants, and eight names are gathered into
 * ATTRIBUTE_NAMES. Every other attribute is constructed and then dropped, so this class keeps no
 * reference to it afterward.
 */
package attributes;

import java.util.Arrays;
import java.util.List;

public abstract class Attribute {
    /**
     * Holds the attribute named Device Guid. The attribute named Preloaded reaches other code only
     * through ATTRIBUTE_NAMES.
     */
    public static final StringAttribute PRELOADED_DEVICE;
    public static final StringAttribute ENTERPRISE_GUID_ATTRIBUTE;
    public static final StringAttribute EMAIL_ATTRIBUTE;
    public static final StringAttribute MITM_CONFIG_ATTRIBUTE;
    /**
     * Built with Arrays.asList, so the list is fixed-size: set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<String> ATTRIBUTE_NAMES;

    /**
     * Constructs a StringAttribute from the name and keeps no reference to it, so nothing here can
     * look it up later.
     */
    public static void register(String attributeName) {
        new StringAttribute(attributeName);
    }

    /**
     * StringAttribute.equals compares against this value for any Attribute, so subclasses with the
     * same name compare equal to it.
     */
    public abstract String getName();

    static {
        // Kept in a local variable, like the other attributes below that have locals, so its name
        // can go into ATTRIBUTE_NAMES at the end of the block.
        StringAttribute preloadedAttribute = new StringAttribute("Preloaded");
        new StringAttribute("Device Admin");
        StringAttribute lookoutReleaseAttribute = new StringAttribute("Lookout Release");
        StringAttribute registeredAttribute = new StringAttribute("Registered");
        StringAttribute initialLookoutVersionAttribute = new StringAttribute("Initial Lookout Version");
        StringAttribute firstSeenPhoenixAttribute = new StringAttribute("First Seen Phoenix");
        StringAttribute lastReviewDatetimeAttribute = new StringAttribute("last_android_app_review_datetime");
        StringAttribute lastReviewAppVersionAttribute = new StringAttribute("last_android_app_review_app_version");
        new StringAttribute("Account State");

        register("Account Guid");
        PRELOADED_DEVICE = new StringAttribute("Device Guid");
        ENTERPRISE_GUID_ATTRIBUTE = new StringAttribute("Enterprise Guid");
        register("Backup Call History");
        register("Backup Contacts");
        register("Backup Photos");
        register("Backup Enabled");
        register("Safe Browsing Enabled");
        register("Theft Alerts Enabled");
        register("LES Installed");
        StringAttribute partnerProductAttribute = new StringAttribute("Partner Product");
        register("Had Trial");
        register("Signal Flare Enabled");
        EMAIL_ATTRIBUTE = new StringAttribute("Email");
        register("Login Date");
        register("Permission Coarse Location Enabled");
        register("Permission Fine Location Enabled");
        register("Permission Contact Enabled");
        register("Permission Phone Enabled");
        register("Permission Camera Enabled");
        register("Permission File Enabled");
        register("Privacy Advisor Enabled");
        register("App Security Enabled");
        register("File Security Enabled");
        register("MTN Enabled");
        register("System Advisor Enabled");
        register("Trial Entry Date");
        register("Last 4 Digits Phone Number");
        register("Last 3 Day Check In");
        register("Security Patch");
        MITM_CONFIG_ATTRIBUTE = new StringAttribute("MITM Device Config");
        register("OTA Version");
        // The list order differs from construction order. Partner Product, built later, comes
        // third. The names come from getName(), so the list holds exactly the strings passed to
        // the constructors above.
        ATTRIBUTE_NAMES = Arrays.asList(new String[]{preloadedAttribute.getName(), lookoutReleaseAttribute.getName(), partnerProductAttribute.getName(), registeredAttribute.getName(), initialLookoutVersionAttribute.getName(), firstSeenPhoenixAttribute.getName(), lastReviewDatetimeAttribute.getName(), lastReviewAppVersionAttribute.getName()});
    }
}
