package org.xbill.DNS.config;

/**
 * An exception throw during initialization of resolver configuration
 *
 */
public class InitializationException extends Exception
{
}
