/*
 * Creates one LoggerBinder when the class loads, and that instance owns a single
 * CachingLoggerFactory. Every caller of getSingleton therefore shares the same factory and its
 * logger cache. The factory's class name is also exposed as a string.
 */
package com.peltara.logging.impl;

import com.peltara.logging.core.ILoggerFactory;
import com.peltara.logging.api.LoggerBinderMarker;

public final class LoggerBinder implements LoggerBinderMarker
{
	private static final LoggerBinder INSTANCE = new LoggerBinder();
	private static final String loggerFactoryClassName = CachingLoggerFactory.class.getName();

	public static String version = "1.7.7";

	private final ILoggerFactory loggerFactory;

	private LoggerBinder()
	{
		loggerFactory = new CachingLoggerFactory();
	}

	public static LoggerBinder getSingleton()
	{
		return INSTANCE;
	}

	public ILoggerFactory getLoggerFactory()
	{
		return loggerFactory;
	}

	public String getLoggerFactoryClassStr()
	{
		return loggerFactoryClassName;
	}
}
