package renritia;

import com.peltara.sdkdatavaultsecurity.internal.renritia.models.AssociatedInformation;
import com.peltara.sdkdatavaultsecurity.internal.renritia.models.AssociatedInformationType;

import java.util.List;

public final class MiteRelUtils {

    /**
     * searches the associated info for the data type "CountryCode" and returns the actual value,
     * or an empty string if there is none
     */
    public static String findCountryCode(List miteRel) {
        // A null list is handled like a list with no country code.
        if (miteRel == null) {
            return "";
        }
        String result = "";
        for (Object it : miteRel) {
            // Every element must be an AssociatedInformation, or this cast throws
            // ClassCastException.
            AssociatedInformation associatedInformation = (AssociatedInformation) it;
            String actualValue = associatedInformation.component1();
            boolean matches = (AssociatedInformationType.CountryCode == associatedInformation.component2());
            // Only the first CountryCode entry counts, because the loop breaks on it.
            if (matches) {
                result = actualValue;
                break;
            }
        }
        return result;
    }
}
