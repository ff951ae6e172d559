/*
 * Converts a phone-number string into the calls plugin's HiyaPhoneNumber type.
 */
package app.hiya2;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

public interface HiyaPhoneNumberMapper {
    HiyaPhoneNumber toPhoneNumber(String number);
}
