package app.telecom;

import com.google.i18n.phonenumbers.a_2;
import com.quavidex.common.phone.parser.b_2;

/**
 * Adds nothing over b_2; all behaviour comes from the base class and a_2.c().
 */
public final class DefaultPhoneParser extends b_2 {
    public DefaultPhoneParser() {
        super(a_2.c());
    }
}
