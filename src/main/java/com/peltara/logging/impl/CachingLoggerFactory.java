/*
 * Turns a logger name into a short tag and returns one TaggedLogger per tag, so every name that
 * yields the same tag shares a single logger instance. The tag is the next-to-last dotted segment
 * of the name, and instances are cached in a concurrent map.
 */
package com.peltara.logging.impl;

import com.peltara.logging.core.ILoggerFactory;
import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CachingLoggerFactory implements ILoggerFactory
{
	private final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<String, Logger>();

	@Override
	public Logger getLogger(String name)
	{
		String logTag;
		if (name == null || name.isEmpty())
		{
			logTag = "none";
		}
		else
		{
			// Use the next-to-last segment of a dotted name as the tag.
			String[] parts = name.split("\\.");
			// For example, "x.net.Client" splits into three parts, so the tag is "net"; "a.b" has
			// only two parts and keeps the whole name as its tag.
			if (parts.length > 2)
			{
				logTag = parts[parts.length - 2];
			}
			else
			{
				logTag = name;
			}
		}

		// The cache key is the prefixed tag, so the same key is later passed to TaggedLogger as
		// its log tag.
		String tagName = "Acme_" + logTag;

		if (loggers.containsKey(tagName))
			return loggers.get(tagName);

		Logger newLogger = new TaggedLogger(tagName);
		loggers.put(tagName, newLogger);

		return newLogger;
	}
}
