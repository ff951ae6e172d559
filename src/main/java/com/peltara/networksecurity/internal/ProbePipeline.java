/*
 * Chains four probing steps in a fixed order over one shared ProbeState: endpoint setup, the
 * probe, the behavior, then the job. It stops at the first failing step. The nested factory builds
 * that chain for an endpoint: it parses the endpoint URL, builds a prober with the current network
 * context from the initialized module, and creates the behavior component from the application
 * context.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import behavior.ProbeBehavior;
import app.di.providers.ComponentBuilderFactory;
import com.peltara.networksecurity.ProbingException;
import com.peltara.networksecurity.probing.BaseProbe;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.network.NetworkContextProvider;
import app.network.ProxyConverter;
import network.pinning.Endpoint;
import network.pinning.MitmConfig;
import network.probing.ProbingFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains a series of {@link ProbeStep steps} configured to produce a specific behavior.
 */
public final class ProbePipeline implements ProbeStep {
    private static final Logger logger = LoggerFactory.getLogger(ProbePipeline.class.getName());
    private final List<ProbeStep> steps;

    public ProbePipeline(EndpointConfigStep endpointConfigStep,
                         BaseProbe probe,
                         ProbeBehavior probingBehavior,
                         PipelineJob job) {
        // EndpointConfigStep must come first, because it sets the endpoint that ProbeState.probe
        // checks for and clears results left by any earlier endpoint. The list is wrapped
        // unmodifiable, so the order cannot change after construction.
        List<ProbeStep> probeSteps = new LinkedList<>();
        probeSteps.add(endpointConfigStep);
        probeSteps.add(probe);
        probeSteps.add(probingBehavior);
        probeSteps.add(job);
        steps = Collections.unmodifiableList(probeSteps);
    }

    /**
     * Runs each step in order, stopping at the first one that fails.
     */
    @Override
    public boolean check(ProbeState state, MitmConfig mitmConfig) {
        // Short-circuits: after a step returns false the later steps never run. A false result
        // from the probe step, for example, skips the behavior and job steps.
        for (ProbeStep step : steps) {
            if (!step.check(state, mitmConfig)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Produce a new pipeline from the provided endpoint using application context.
     */
    public static final class PipelineFactory {
        private final ProbingFactory fetcher;
        private final ComponentBuilderFactory clientFactory;
        private final Context context;

        public PipelineFactory(Context applicationContext) {
            this.fetcher = new ProbingFactory();
            this.clientFactory = new ComponentBuilderFactory();
            this.context = applicationContext;
        }

        public ProbePipeline create(Endpoint connectionConfig, PipelineJob job) {
            // Stays null unless everything below succeeds. A malformed URL or a ProbingException
            // is logged and null is returned, so callers must check the result. The
            // IllegalStateException from checkInitialized is not caught and reaches the caller.
            ProbePipeline pipeline = null;
            try {
                URL connectionTestEndpoint = new URL(connectionConfig.url);

                connectionConfig.getTlsVersions();
                connectionConfig.getAndroidTlsCipherSuites();

                NetworkSecurityModule module = NetworkSecurityModule.getInstance();
                module.checkInitialized();
                // The network context is built here, during create, so the prober carries the
                // network state present when the pipeline was made.
                BaseProbe prober = this.fetcher.createProber(
                                        connectionTestEndpoint,
                                        null,
                                        null,
                                        new NetworkContextProvider(module.context).buildNetworkContext(),
                                        new ProxyConverter());

                ProbeBehavior config = clientFactory.createComponent(context);
                EndpointConfigStep endpoint = new EndpointConfigStep(connectionConfig);
                pipeline = new ProbePipeline(endpoint, prober, config, job);
            } catch (MalformedURLException | ProbingException e) {
                logger.error("Network Security Failed to create detection pipeline", e);
            }
            return pipeline;
        }
    }
}
