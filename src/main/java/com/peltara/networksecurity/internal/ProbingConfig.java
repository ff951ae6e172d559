/*
 * Holds probing timing constants and a settings reference. The maximum wait is the retry delay
 * plus a two second margin, so 30,000 + 2,000 = 32,000 ms.
 */
package com.peltara.networksecurity.internal;

import app.config.Config;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ProbingConfig
{

	public static final Logger LOGGER = LoggerFactory.getLogger(
			ProbingConfig.class.getName());
	public static final long probeTimeoutMillis =
			TimeUnit.SECONDS.toMillis(30);
	public static final long retryDelayMillis =
			TimeUnit.SECONDS.toMillis(30);
	public static final long maxWaitMillis =
			retryDelayMillis + TimeUnit.SECONDS.toMillis(2);

	public final Config settings;

	public ProbingConfig(Config settings) {
		this.settings = settings;
	}
}
