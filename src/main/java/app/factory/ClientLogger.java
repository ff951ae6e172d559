/*
 * Holds one SLF4J logger named after this class's fully qualified name.
 */
package app.factory;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ClientLogger {
    public final Logger logger = LoggerFactory.getLogger(ClientLogger.class.getName());
}
