package app.calls.filter;

import app.hiya.push.HiyaPhoneNumberLookup;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

/**
 * A phone number lookup that can also test one number against its own criteria.
 */
public interface HiyaNumberFilter extends HiyaPhoneNumberLookup {
    boolean isNorthAmericanNumber(HiyaPhoneNumber phoneNumber);
}
