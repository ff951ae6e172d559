/*
 * Creates a logger named after this class's full name on construction and keeps it in the logger
 * field.
 */
package net.torbeto;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggerHolder
{

    public final Logger logger;

    public LoggerHolder()
    {
        int level = LoggerFactory.INIT;
        Logger logger1 = LoggerFactory.getLogger(net.torbeto.LoggerHolder.class.getName());
        logger = logger1;
    }
}
