/*
 * Phone number services: formatting, lookup into a HiyaPhoneNumber, and a validity check; the
 * first two also take a boolean flag.
 */
package app.hiya.push;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

public interface HiyaPhoneNumberLookup {
    String getFormattedNumber(String number, boolean flag);

    HiyaPhoneNumber lookupPhoneNumber(String number, boolean flag);

    boolean isValidNumber(String number);
}
