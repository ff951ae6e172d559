/*
 * Implements the logger interface by passing each call to LogDispatcher with an Android priority
 * and this instance's fixed tag. Trace maps to VERBOSE, debug to DEBUG, and info, warn and error
 * to the levels of the same name. Calls with arguments render the message through MessageFormatter
 * first, while calls with a Throwable pass the message and throwable through as they are. The
 * is*Enabled checks ask LogDispatcher only about the priority; the tag plays no part. The logging
 * methods never consult those checks themselves.
 */
package com.peltara.logging.impl;

import android.util.Log;

import app.log.AbstractLogger;
import com.peltara.logging.core.helpers.MessageFormatter;
import com.peltara.platform.log.LogDispatcher;

public class TaggedLogger extends AbstractLogger
{
	/**
	 * Every call from this instance logs under this tag, which the factory builds from the logger
	 * name.
	 */
	private final String tag;

	/**
	 * Package-private, so only classes in this package, such as the caching factory, create
	 * instances.
	 */
	TaggedLogger(String tag)
	{
		this.tag = tag;
	}

	@Override
	public void debug(String msg, Object arg1, Object arg2)
	{
		LogDispatcher.log(Log.DEBUG, tag, formatMessage(msg, arg1, arg2));
	}

	@Override
	public void trace(String msg, Object param1)
	{
		LogDispatcher.log(Log.VERBOSE, tag, formatMessage(msg, param1));
	}

	/**
	 * Java picks this overload over trace(String, Object) whenever the argument's static type is
	 * Throwable, so the throwable reaches the dispatcher instead of being formatted into the text.
	 */
	@Override
	public void trace(String msg, Throwable t)
	{
		LogDispatcher.log(Log.VERBOSE, tag, msg, t);
	}

	@Override
	public void trace(String msg, Object... arguments)
	{
		LogDispatcher.log(Log.VERBOSE, tag, formatMessage(msg, arguments));
	}

	@Override
	public void trace(String msg)
	{
		LogDispatcher.log(Log.VERBOSE, tag, msg);
	}

	/**
	 * Only the priority is passed, so the answer is the same for every tag.
	 */
	@Override
	public boolean isTraceEnabled()
	{
		return LogDispatcher.isLoggable(Log.VERBOSE);
	}

	@Override
	public boolean isErrorEnabled()
	{
		return LogDispatcher.isLoggable(Log.ERROR);
	}

	/**
	 * Used by the two-argument methods; getMessage returns the text with both placeholders filled
	 * in.
	 */
	private String formatMessage(String msg, Object arg1, Object arg2)
	{
		return MessageFormatter.format(msg, arg1, arg2).getMessage();
	}

	@Override
	public void debug(String msg, Object param1)
	{
		// With one argument only the varargs formatMessage applies, so param1 is wrapped in a
		// one-element array and passed to arrayFormat.
		LogDispatcher.log(Log.DEBUG, tag, formatMessage(msg, param1));
	}

	@Override
	public void info(String msg, Object param1)
	{
		LogDispatcher.log(Log.INFO, tag, formatMessage(msg, param1));
	}

	/**
	 * Also serves the single-argument methods. For example, formatMessage("id={}", 5) becomes
	 * arrayFormat with {5} and gives "id=5".
	 */
	private String formatMessage(String msg, Object... arguments)
	{
		return MessageFormatter.arrayFormat(msg, arguments).getMessage();
	}

	@Override
	public boolean isWarnEnabled()
	{
		return LogDispatcher.isLoggable(Log.WARN);
	}

	@Override
	public void trace(String msg, Object arg1, Object arg2)
	{
		LogDispatcher.log(Log.VERBOSE, tag, formatMessage(msg, arg1, arg2));
	}

	/**
	 * Unlike debug(String, Object), the message text is not formatted here.
	 */
	@Override
	public void debug(String msg, Throwable t)
	{
		LogDispatcher.log(Log.DEBUG, tag, msg, t);
	}

	@Override
	public void warn(String msg, Object param1)
	{
		LogDispatcher.log(Log.WARN, tag, formatMessage(msg, param1));
	}

	@Override
	public void debug(String msg, Object... args)
	{
		LogDispatcher.log(Log.DEBUG, tag, formatMessage(msg, args));
	}

	@Override
	public boolean isInfoEnabled()
	{
		return LogDispatcher.isLoggable(Log.INFO);
	}

	@Override
	public void info(String msg, Object arg1, Object arg2)
	{
		LogDispatcher.log(Log.INFO, tag, formatMessage(msg, arg1, arg2));
	}

	@Override
	public boolean isDebugEnabled()
	{
		return LogDispatcher.isLoggable(Log.DEBUG);
	}

	@Override
	public void warn(String message)
	{
		LogDispatcher.log(Log.WARN, tag, message);
	}

	@Override
	public void warn(String msg, Object... objects)
	{
		LogDispatcher.log(Log.WARN, tag, formatMessage(msg, objects));
	}

	@Override
	public void debug(String message)
	{
		LogDispatcher.log(Log.DEBUG, tag, message);
	}

	@Override
	public void info(String message)
	{
		LogDispatcher.log(Log.INFO, tag, message);
	}

	@Override
	public void error(String msg, Object arg)
	{
		LogDispatcher.log(Log.ERROR, tag, formatMessage(msg, arg));
	}

	@Override
	public void info(String msg, Object... objects)
	{
		LogDispatcher.log(Log.INFO, tag, formatMessage(msg, objects));
	}

	@Override
	public void warn(String message, Throwable t)
	{
		LogDispatcher.log(Log.WARN, tag, message, t);
	}

	@Override
	public void warn(String msg, Object arg1, Object arg2)
	{
		LogDispatcher.log(Log.WARN, tag, formatMessage(msg, arg1, arg2));
	}

	@Override
	public void error(String message)
	{
		LogDispatcher.log(Log.ERROR, tag, message);
	}

	@Override
	public void error(String msg, Object... objects)
	{
		LogDispatcher.log(Log.ERROR, tag, formatMessage(msg, objects));
	}

	@Override
	public void error(String msg, Object arg1, Object arg2)
	{
		LogDispatcher.log(Log.ERROR, tag, formatMessage(msg, arg1, arg2));
	}

	@Override
	public void info(String message, Throwable t)
	{
		LogDispatcher.log(Log.INFO, tag, message, t);
	}

	@Override
	public void error(String message, Throwable t)
	{
		LogDispatcher.log(Log.ERROR, tag, message, t);
	}
}
