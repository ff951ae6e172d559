/*
 * Holds one shared static SLF4J logger, registered under the ScanDefaults class name.
 */
package app.scan8;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class UtilLog {

    public static final Logger log = LoggerFactory.getLogger(ScanDefaults.class);
}
