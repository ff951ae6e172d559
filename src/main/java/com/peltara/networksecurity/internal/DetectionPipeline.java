/*
 * Builds and runs a fixed chain of detection checks for one probe request. The nested Factory
 * parses the request URL, builds a probe from current Wi-Fi and proxy information, loads a
 * pipeline config, and wraps the request as a report source. The pipeline then runs the source
 * probe, the probe, the config and the status in that order. A target passes only if every check
 * in the chain accepts it.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import app.obroto.ConnectivityHelper;
import app.obroto.DetectionCheck;
import app.obroto.ProbeTarget;
import app.obroto.ReportSourceProbe;
import app.obroto.SecurityStatus;
import app.obroto.analysis.PipelineConfig;
import app.obroto.model.ProbeContext;
import app.obroto.model.ProbeRequest;
import app.probing.ProbeBase;
import app.probing.ProbeFactory;
import app.service.ServiceLocator;

import com.peltara.networksecurity.ProbingException;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import net.lanvotro.ProxyResolver;
import net.lanvotro.WifiInfoProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DetectionPipeline implements DetectionCheck
{

	public static final Logger LOGGER = LoggerFactory.getLogger(DetectionPipeline.class.getName());

	public final List<DetectionCheck> checks;

	/**
	 * Factory class that construct detection pipeline based upon the request
	 */
	public static final class Factory
	{

		public final Context context;

		public final ProbeFactory client;
		public final ServiceLocator database;

		public Factory(Context context) {
			this.context = context;
			this.client = new ProbeFactory();
			this.database = new ServiceLocator(0);
		}

		/**
		 * Returns null instead of throwing when the request URL is malformed or probe creation
		 * fails, so callers must handle a null pipeline.
		 */
		public final DetectionPipeline create(ProbeRequest request, SecurityStatus status) {
			DetectionPipeline pipeline = null;
			try {
				final URL url = new URL(request.url);
				request.getProbeIp();
				request.getProbeHost();
				ConnectivityHelper helper = ConnectivityHelper.getInstance();
				// The helper has to be initialized before its context is read for the Wi-Fi
				// provider on the next line.
				helper.ensureInitialized();
				ProbeBase probeBase = client.create(url, null, null, new WifiInfoProvider(helper.context).provide(), new ProxyResolver());

				PipelineConfig config = database.createPipelineConfig(context);
				ReportSourceProbe sourceProbe = new ReportSourceProbe(request);
				pipeline = new DetectionPipeline(sourceProbe, probeBase, config, status);
			} catch (MalformedURLException | ProbingException e) {
				LOGGER.error("Network Security Failed to create detection pipeline", e);
			}
			return pipeline;
		}

	}

	/**
	 * List order fixes evaluation order in check, so the request-derived source probe is consulted
	 * first and the status last.
	 */
	public DetectionPipeline(ReportSourceProbe sourceProbe, ProbeBase probeBase, PipelineConfig config, SecurityStatus status) {
		List<DetectionCheck> checks = new LinkedList<>();
		checks.add(sourceProbe);
		checks.add(probeBase);
		checks.add(config);
		checks.add(status);
		// The list is wrapped read-only so the chain cannot change after construction.
		this.checks = Collections.unmodifiableList(checks);
	}

	@Override
	public final boolean check(ProbeTarget target, ProbeContext context) {
		for (DetectionCheck check : checks) {
			if (!check.check(target, context)) {
				return false;
			}
		}
		return true;
	}

}
