/*
 * Each instance creates a logger named after this class and exposes it as a public final field.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class LoggerHolder {
    public final Logger logger;

    public LoggerHolder() {
        logger = LoggerFactory.getLogger(LoggerHolder.class.getName());
    }
}
