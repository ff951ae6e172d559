/*
 * Holds a public static logger and a public static instance field; loading the class compiles one
 * regular expression.
 */
package com.peltara.plugin.lmscommons.utils;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import java.util.regex.Pattern;

public final class PhoneNumberPatterns {
    public static final Logger logger = LoggerFactory.getLogger(PhoneNumberPatterns.class.getName());
    /**
     * A public static reference of this class's own type, null at start.
     */
    public static PhoneNumberPatterns instance;

    // The pattern is compiled but not kept
    static
    {
        Pattern.compile("[^]\\a-zA-Z0-9!#$%&'*+/=?^_`{|}~\".(),:;<>@ -]");
    }

}
