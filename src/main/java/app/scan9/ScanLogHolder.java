/*
 * Exposes one shared logger named after ScanLogHolder through a static field.
 */
package app.scan9;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ScanLogHolder {

    public static final Logger log = LoggerFactory.getLogger(ScanLogHolder.class.getName());
}
