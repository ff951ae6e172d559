/*
 * Holds twelve dial-code strings in a public static LinkedList, which every caller shares and any
 * caller can modify.
 */
package app.telecom;

import java.util.Arrays;
import java.util.LinkedList;

public final class UssdCodes {
    public static final LinkedList codes = new LinkedList(Arrays.asList("#31#", "*31#", "*31*", "*31", "*32#", "*43", "*67#", "*67", "*82", "*9#", "*23#", "*23"));
}
