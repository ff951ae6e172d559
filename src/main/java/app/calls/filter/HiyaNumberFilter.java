package app.calls.filter;

import app.hiya.push.HiyaPhoneNumberLookup;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

/**
 * A phone number lookup that can also tell whether a number is a North American one.
 */
public interface HiyaNumberFilter extends HiyaPhoneNumberLookup {
    boolean isNorthAmericanNumber(HiyaPhoneNumber phoneNumber);
}
