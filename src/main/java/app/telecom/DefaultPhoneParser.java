/*
 * A BasePhoneParser backed by the shared PhoneNumberUtil instance from libphonenumber.
 */
package app.telecom;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quavidex.common.phone.parser.BasePhoneParser;

public final class DefaultPhoneParser extends BasePhoneParser {
    public DefaultPhoneParser() {
        super(PhoneNumberUtil.getInstance());
    }
}
