package com.peltara.appssecurity.security;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Holds a logger for the security package.
 */
public final class SecurityLog {

    /**
     * Named after this class, so every user of it logs under one logger name.
     */
    public static final Logger LOG = LoggerFactory.getLogger(SecurityLog.class.getName());
}
