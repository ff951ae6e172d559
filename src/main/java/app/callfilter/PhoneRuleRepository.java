/*
 * Meets the number-store contract without keeping anything but the Moshi instance. Each read
 * method builds an adapter for a set of rule DTOs, parses a JSON array and maps the set through
 * the companion mappers: getNumbers to an allow list, getHistory to a block list. Every call
 * parses afresh, so repeated calls return equal entries.
 */
package app.callfilter;

import com.quavidex.client.companion.api.data.dto.TypedNumberDTO;
import com.quavidex.client.companion.data.PhoneNumber;
import com.quavidex.client.companion.exception.HiyaException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import personalinfo.CompanionMappersKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

// Serves fixed sample rules parsed from embedded JSON.
public final class PhoneRuleRepository implements PhoneNumberStore {
    public final Moshi client;

    public PhoneRuleRepository(final Moshi client) {
        this.client = client;
    }

    @Override
    public ArrayList getNumbers() throws HiyaException, IOException {
        // The parameterized Set type gives Moshi the element class, which Set.class alone cannot
        // carry; fromJson returns null only for a JSON null literal.
        Set<TypedNumberDTO> rules = client
            .<Set<TypedNumberDTO>>adapter(Types.newParameterizedType(Set.class, TypedNumberDTO.class))
            .fromJson("""
                [{
                    "phone": "+12025550105",
                    "type": "E164PhoneNumberRule"
                }, {
                    "phone": "+12025550106",
                    "type": "E164PhoneNumberRule"
                }, {
                    "label": "Nonprofit",
                    "phone": "+12025550101",
                    "type": "E164PhoneNumberRule"
                }]
                """
            );
        if (rules != null) {
            // toAllowNumbers turns the rule set into the raw ArrayList returned here; a null from
            // it falls through to the exception below.
            var reports = CompanionMappersKt.toAllowNumbers(rules);
            if (reports != null) return reports;
        }
        // Reached when parsing or mapping gives null; the exception carries no message.
        throw new HiyaException();
    }

    @Override
    public ArrayList getHistory() throws HiyaException, IOException {
        // Same parse as getNumbers but mapped through toBlockNumbers; the +12025550101 entry is in
        // both arrays, so it is listed as allowed and as blocked.
        Set<TypedNumberDTO> rules = client
            .<Set<TypedNumberDTO>>adapter(Types.newParameterizedType(Set.class, TypedNumberDTO.class))
            .fromJson("""
                [{
                    "phone": "+12025550107",
                    "type": "E164PhoneNumberRule"
                }, {
                    "label": "Alex Sample",
                    "phone": "+12025550108",
                    "type": "E164PhoneNumberRule"
                }, {
                    "label": "Nonprofit",
                    "phone": "+12025550101",
                    "type": "E164PhoneNumberRule"
                }]
                """
            );
        if (rules != null) {
            var reports = CompanionMappersKt.toBlockNumbers(rules);
            if (reports != null) return reports;
        }
        throw new HiyaException();
    }

    @Override
    public void addNumber(final PhoneNumber phoneNumber) {

    }

    @Override
    public void removeNumber(final PhoneNumber phoneNumber) {
    }

    @Override
    public void clearAll() {
    }

    @Override
    public void setLabel(final PhoneNumber numberToUpdate,
                         final String label) {

    }
}
