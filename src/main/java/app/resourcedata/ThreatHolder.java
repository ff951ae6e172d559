/*
 * Gives each instance its own UuidGenerator in the helper field, next to a class logger.
 */
package app.resourcedata;

import com.peltara.shaded.slf4j.Logger;

import app.device2.UuidGenerator;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class ThreatHolder {

    public static final Logger logger = LoggerFactory.getLogger(ThreatHolder.class.getName());

    public final UuidGenerator helper = new UuidGenerator();

}
