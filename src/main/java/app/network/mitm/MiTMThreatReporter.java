/*
 * Turns a probing report plus threat details into one NetworkConnectionState message and pushes it
 * to the event sink on each reportConnectionState call.
 */
package app.network.mitm;

import sydanix.ProbingReport;

import com.peltara.shaded.slf4j.LoggerFactory;

import subjects.AuthDataSubject;

import com.peltara.briletro.enums.MiTMThreatState;
import com.peltara.briletro.enums.Response;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.briletro.messages.types.NetworkConnectionState;
import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;

import java.util.Collections;

/**
 * Publishes network connection state events.
 */
public final class MiTMThreatReporter {

    public final AuthDataSubject<Message> eventSink;

    public final Logger logger = LoggerFactory.getLogger(MiTMThreatReporter.class.getName());

    public MiTMThreatReporter(AuthDataSubject<Message> eventSink) {this.eventSink = eventSink;}

    /**
     * The report must be non-null, since its fields are read directly; its results, trigger and
     * anomalies go to the builder as they are, without checks.
     */
    public final void reportConnectionState(String threatGuid, ProbingReport report, MiTMThreatState threatState, long assessmentId,
                                      Response clientResponse, long policyVersion) {
        NetworkConnectionState.Builder builder = new NetworkConnectionState.Builder();
        // The single threat state is wrapped in a one-element list because threat_state takes a
        // list.
        builder = builder.probing_results(report.results).
                trigger(report.trigger).
                anomalous_properties(report.anomalies).
                threat_state(Collections.singletonList(threatState)).
                threat_guid(threatGuid).
                assessment_id(assessmentId).
                client_response(clientResponse).
                client_policy_version(policyVersion);
        NetworkContext networkContext = report.networkContext;
        // The network context is optional: when the report has none, network_context is left unset
        // on the builder.
        if (networkContext != null) {
            builder.network_context(networkContext);
        }
        final NetworkConnectionState event = builder.build();
        eventSink.onNext(event);
    }
}
