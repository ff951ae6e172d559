/*
 * Holds only an SLF4J logger named after this class, created anew by each instance's constructor.
 */
package app.retry;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggingBase
{
    public final Logger logger;
    
    public LoggingBase() {
        this.logger = LoggerFactory.getLogger(LoggingBase.class.getName());
    }
}
