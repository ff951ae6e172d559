/*
 * Holds one shared static SLF4J logger named after this class.
 */
package app.scan8;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class DiagnosticsLog {

    public static final Logger log = LoggerFactory.getLogger(DiagnosticsLog.class);
}
