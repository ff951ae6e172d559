/*
 * Empty marker interface with no methods; LoggerBinder implements it.
 */
package com.peltara.logging.api;

public interface LoggerBinderMarker
{
}
